/*
 * Runs the signed-out landing screen: logo, sign-in, subscribe, social login buttons, and a
 * language spinner. A small state machine tracks which view is active. State 0 is the initial
 * layout, state 1 the sign-in form, and state 2 the subscribe form. showSignInLayout fades out the
 * logo and other buttons, then asks the host to show the form matching the state. goBack reverses
 * that with a fade-in and returns state to 0. Picking a language restarts the host activity with
 * that locale, unless it is already the default.
 */
package com.syvovan.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.syvovan.app.R;
import com.syvovan.app.activities.LoginActivity;
import com.syvovan.app.adapters.FlagSelectionAdapter;
import com.syvovan.app.helpers.TrackingHelper;

import java.util.Locale;

public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * 0 = initial buttons, 1 = sign-in form requested, 2 = subscribe form requested. goBack and
     * the fade-out end handler both read it.
     */
    int state = 0;
    Drawable upArrow;
    Button signInBtn;
    Button subscribeBtn;
    TextView showSignInFormBtn;
    ImageView syvovanLogo;
    LinearLayout otherButtonsLayout;
    RelativeLayout allLoginButtonsLayout;
    AppCompatButton fbConnect;
    AppCompatButton googleConnect;
    Spinner flagSelectSpinner;
    LoginActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LoginActivity)getActivity();
        return inflater.inflate(R.layout.fragment_login,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back arrow is tinted white and set as the up indicator. It only appears once a form
        // is shown and up is enabled.
        upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        activity.getSupportActionBar().setHomeAsUpIndicator(upArrow);

        allLoginButtonsLayout = (RelativeLayout)view.findViewById(R.id.all_login_buttons_layout);
        otherButtonsLayout = (LinearLayout)view.findViewById(R.id.other_buttons_layout);
        syvovanLogo = (ImageView)view.findViewById(R.id.syvovan_logo);
        fbConnect = (AppCompatButton) view.findViewById(R.id.fbConnectBtn);
        googleConnect = (AppCompatButton)view.findViewById(R.id.googleConnectBtn);
        subscribeBtn = (Button)view.findViewById(R.id.subscribeBtn);
        signInBtn = (Button)view.findViewById(R.id.signInBtn);
        showSignInFormBtn = (TextView)view.findViewById(R.id.showSignInFormBtn);
        flagSelectSpinner = (Spinner)view.findViewById(R.id.flagSelectSpinner);

        ViewCompat.setBackgroundTintList(fbConnect, ColorStateList.valueOf(Color.parseColor("#3C5297")));

        fbConnect.setOnClickListener(this);
        googleConnect.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);
        showSignInFormBtn.setOnClickListener(this);

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setTitle("");

        // Sizes in dp are converted to pixels. At density 2.0, a 128 dp width becomes 256 px and a
        // 24 dp offset becomes 48 px.
        float density = getActivity().getResources().getDisplayMetrics().density;
        // Item order matters: the listener maps position 0 to "fr" and position 1 to "en".
        String[] items = {getResources().getString(R.string.lang_fr),getResources().getString(R.string.lang_en)};
        FlagSelectionAdapter adapter = new FlagSelectionAdapter(getActivity(), items);
        flagSelectSpinner.setAdapter(adapter);

        flagSelectSpinner.setDropDownWidth((int)(128 * density));
        flagSelectSpinner.setDropDownVerticalOffset((int)(24 * density));

        flagSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The restart only happens when the chosen language differs from the current
                    // default. This keeps the initial setSelection, or reselecting the active
                    // language, from restarting the activity again.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") == false) {
                        activity.restartWithNewLocale("fr");
                    }
                } else if (position == 1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en") == false) {
                        activity.restartWithNewLocale("en");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any default language other than French selects English. For example, "de" gives position
        // 1.
        int selectedFlag = 0;

        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") == false) {
            selectedFlag = 1;
        }

        flagSelectSpinner.setSelection(selectedFlag);

        TrackingHelper.getInstance().setCurrentScreen(getActivity(),"HOMEPAGE_NONLOGGED");
    }
    /**
     * Returns false in state 0 so the caller can handle back itself. In states 1 and 2 it animates
     * back to the initial layout and reports the event as consumed.
     */
    public boolean goBack() {
        if (state == 0) {
            return false;
        } else if (state == 1 || state == 2) {
            showInitialLayoutFromSignInLayout();
        }
        return true;
    }


    public void showInitialLayoutFromSignInLayout() {
        // The views are made visible at alpha 0 first, so the fade-in starts from transparent
        // instead of flashing at full opacity.
        otherButtonsLayout.setVisibility(View.VISIBLE);
        otherButtonsLayout.setAlpha(0.0f);
        syvovanLogo.setVisibility(View.VISIBLE);
        syvovanLogo.setAlpha(0.0f);
        ObjectAnimator aniFade = ObjectAnimator.ofFloat(otherButtonsLayout,"alpha",0.0f,1.0f);

        aniFade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        AnimatorSet aniSet = new AnimatorSet();
        // The 500 ms duration applies to both animators in the set.
        aniSet.setDuration(500);
        aniSet.playTogether(aniFade,ObjectAnimator.ofFloat(syvovanLogo,"alpha",0.0f,1.0f));
        aniSet.start();

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setTitle("");

        // State resets as soon as the fade-in starts, not when it ends.
        state = 0;
    }
    public void showSignInLayout(final boolean isSubscribe) {

        ObjectAnimator aniFade = ObjectAnimator.ofFloat(otherButtonsLayout,"alpha",1.0f,0.0f);

        aniFade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // GONE removes the faded views from layout so the form fragment can use the space.
                otherButtonsLayout.setVisibility(View.GONE);
                syvovanLogo.setVisibility(View.GONE);

                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // This reads state at the end of the fade, after showSignInLayout has already set
                // it from isSubscribe. So true leads to the subscribe form and false to the
                // sign-in form.
                if (state == 1) {
                    activity.showSignInFormFragment();
                } else {
                    activity.showSubscribeFormFragment();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        AnimatorSet aniSet = new AnimatorSet();
        aniSet.setDuration(500);
        aniSet.playTogether(aniFade,ObjectAnimator.ofFloat(syvovanLogo,"alpha",1.0f,0.0f));
        aniSet.start();

        // Set just after the animation starts. The end handler runs later, so it sees this value.
        if (isSubscribe) {
            state = 2;
        } else {
            state = 1;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("LoginActivity","onConfigurationChanged called : " + newConfig.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == signInBtn) {
            showSignInLayout(false);
        } else if (v == subscribeBtn) {
            showSignInLayout(true);
        } else if (v == showSignInFormBtn) {
            // State 0 fades the initial buttons out first. States 1 and 2 switch to the sign-in form.
            if (state == 0) {
                showSignInLayout(false);
            } else {
                // Marking state 1 makes goBack return to the initial layout from either form.
                state = 1;
                activity.showSignInFormFragment();
            }
        } else if (v == fbConnect) {
            // Social sign-in is handled entirely by the host activity.
            activity.loginWithFB();
        } else if (v == googleConnect) {
            activity.loginWithGoogle();
        }
    }


}
