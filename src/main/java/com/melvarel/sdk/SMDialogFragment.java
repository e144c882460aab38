/*
 * Builds the in-app message dialog. onCreateDialog inflates a custom layout and fills its title
 * and scrollable body from the message stored in the arguments under "Notification". It then hands
 * the layout to addButtons, which measures the button labels to decide how many buttons share a
 * row. Both the button sizing and onResume work from 75% of the display width, so the rows are
 * planned for the width the window is later given. On dismissal the fragment reports the event
 * through a local broadcast and the observer manager's LiveEvent.
 */
package com.melvarel.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvovan.app.R;


public class SMDialogFragment extends DialogFragment {
    /**
     * Set from the arguments in onCreateDialog and read by the title, body and button setup there.
     */
    public InternalInAppMessage notificationMessage;
    /**
     * Created on first use in addButtons with the value 25, then reused, and handed to each
     * button's click listener.
     */
    public PushManager buttonFactory;

    /**
     * The builder creates two dialogs. The first is used only for its window's decor view, whose
     * padding narrows the width left for buttons; the second is the one returned. Without a decor
     * view the button row is never built.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        if (getActivity() != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogStyleView = null;
            View view = null;
            try {
                // If inflation throws, dialogStyleView stays null, and every content step below is
                // skipped, leaving a dialog without the custom layout.
                dialogStyleView = inflater.inflate(R.layout.fragment_smdialog_material, null);

                builder.setView(dialogStyleView);
            } catch (Exception ex) {
                // the dialog is still created without the custom layout
            }
            AlertDialog dialog = builder.create();
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                view = dialogWindow.getDecorView();
            }

            Bundle args = getArguments();

            if (args != null) {
                // If the arguments lack this entry, the cast yields null and the first field
                // access below throws. The catch then leaves the layout as inflated.
                notificationMessage = (InternalInAppMessage) args.getSerializable("Notification");
                if (dialogStyleView != null) {
                    try {
                        TextView titleView = dialogStyleView.findViewById(R.id.sm_dialog_title);
                        // A null or empty title hides both the title view and the divider above
                        // the body, so no empty header band remains.
                        if (notificationMessage.title == null || notificationMessage.title.equals("")) {
                            titleView.setVisibility(View.GONE);
                            dialogStyleView.findViewById(R.id.sm_dialog_upper_divider).setVisibility(View.GONE);
                        } else {
                            titleView.setText(notificationMessage.title);
                        }

                        BaseMessage msgObj = notificationMessage;
                        TextView messageView = dialogStyleView.findViewById(R.id.sm_dialog_message);
                        messageView.setText(msgObj.body);
                        // The scroll bar and ScrollingMovementMethod let a long body scroll inside
                        // its text view.
                        messageView.setVerticalScrollBarEnabled(true);
                        messageView.setMovementMethod(new ScrollingMovementMethod());
                        if (view != null) {
                            InternalInAppMessage notificationObject = notificationMessage;

                            Point size = new Point();
                            if (getActivity() != null) {
                                // If the activity is gone, size stays 0 by 0 and parentMaxWidth
                                // goes negative, which makes addButtons choose one button per row.
                                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                            }

                            //Calculate maximum available size in parent component for proper dialog-sizing.
                            float parentMaxWidth = size.x * 0.75F - view.getPaddingLeft() - view.getPaddingRight();

                            addButtons(dialogStyleView, notificationObject, parentMaxWidth);
                        }
                    } catch (Exception ex) {
                        // the dialog is shown with whatever content was set up so far
                    }
                }
            }
        }
        return builder.create();
    }

    /**
     * Reports the dismissal in two ways: the "SMEventWillDismissNotification" intent through
     * LocalBroadcastManager, and a null value posted to the observer manager's dismissal
     * event.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent i = new Intent("SMEventWillDismissNotification");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);

        SMObserverManager observerManager = SMManager.INSTANCE.getObserverManager();
        // The LiveEvent is created on the first dismissal if the observer manager has none, so the
        // post below always has a target.
        if (observerManager.messageDismissedLiveData == null) {
            observerManager.messageDismissedLiveData = new LiveEvent();
        }
        ((LiveEvent) observerManager.messageDismissedLiveData).postValue(null);
        super.onDismiss(dialog);
    }

    /**
     * Fills sm_dialog_button_container with one button per entry of the message. When the message
     * has none, it adds a single button with action 0, id "#" and the button_ok string as its
     * label. It first works out how many buttons fit in a row. It then adds them straight to the
     * container when only one fits, or into horizontal rows started every buttonPerRow buttons.
     */
    public final void addButtons(View dialog, final InternalInAppMessage notificationObj, float parentMaxWidth) {
        Resources resources = getResources();
        if (buttonFactory == null) {
            buttonFactory = new PushManager(25);
        }
        PushManager currButtonFactory = buttonFactory;
        SMNotificationButton button;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SMNotificationButton[] buttons = notificationObj.buttons;
            if (buttons == null || buttons.length == 0) {
                buttons = new SMNotificationButton[1];
                button = new SMNotificationButton();
                button.action = 0;
                button.id = "#";
                button.label = resources.getString(R.string.button_ok);
                buttons[0] = button;
            }
            ViewGroup container = dialog.findViewById(R.id.sm_dialog_button_container);

            //view will inherit their width from container
            //get the container width. if -1, inherit the window's measure
            TypedArray arr = activity.obtainStyledAttributes(R.style.Melvarel_Dialog_ButtonRow, new int[]{android.R.attr.layout_width});
            int containerWidth;
            try {
                containerWidth = arr.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception ex) {
                containerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            arr.recycle();

            //prepare containers
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One params object is shared by every button, so margins set on it in the loop apply
            // to all of them.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayoutParams.weight = 1;
            LinearLayout row = null;//stays null when buttons go straight into the container
            //check how many rows must be populated.
            float maxTextWidth = 0f;
            float maxButtonWidth;
            float buttonMarginsPaddings;
            // Added to every measured label width, on top of the button style's padding and
            // margins.
            float labelPadding = 35f;
            int buttonPerRow;
            if (getActivity() != null) {
                FragmentActivity ctx = getActivity();
                LayoutInflater activityInflater = getActivity().getLayoutInflater();
                // Inflated from the same layout as the real buttons, so its Paint measures labels
                // with their text size and typeface.
                Button genericButton = (Button) activityInflater.inflate(R.layout.sm_dialog_button, null);
                Paint buttonTextPaint = genericButton.getPaint();

                // Each measurement here prefers the all-sides attribute and falls back to left
                // plus right only when it is 0. getDimensionInPixelFromStyle returns 0 for an
                // unset attribute.
                int verticalPaddingParameter = android.R.attr.padding;
                int verticalPadding = getDimensionInPixelFromStyle(ctx, verticalPaddingParameter, R.style.Melvarel_Dialog_ButtonContainer);
                int verticalPaddingLeft = getDimensionInPixelFromStyle(ctx, android.R.attr.paddingLeft, R.style.Melvarel_Dialog_ButtonContainer);
                int verticalPaddingRight = getDimensionInPixelFromStyle(ctx, android.R.attr.paddingRight, R.style.Melvarel_Dialog_ButtonContainer);

                int verticalMarginParameter = android.R.attr.layout_margin;
                int verticalMargin = getDimensionInPixelFromStyle(ctx, verticalMarginParameter, R.style.Melvarel_Dialog_ButtonContainer);
                int verticalMarginLeft = getDimensionInPixelFromStyle(ctx, android.R.attr.layout_marginLeft, R.style.Melvarel_Dialog_ButtonContainer);
                int verticalMarginRight = getDimensionInPixelFromStyle(ctx, android.R.attr.layout_marginRight, R.style.Melvarel_Dialog_ButtonContainer);

                // button padding and margin
                int buttonPaddingParameter = android.R.attr.padding;
                int buttonPadding = getDimensionInPixelFromStyle(ctx, buttonPaddingParameter, R.style.Melvarel_Dialog_Button);
                int buttonPaddingLeft = getDimensionInPixelFromStyle(ctx, android.R.attr.paddingLeft, R.style.Melvarel_Dialog_Button);
                int buttonPaddingRight = getDimensionInPixelFromStyle(ctx, android.R.attr.paddingRight, R.style.Melvarel_Dialog_Button);

                int buttonMarginParameter = android.R.attr.layout_margin;
                int buttonMargin = getDimensionInPixelFromStyle(ctx, buttonMarginParameter, R.style.Melvarel_Dialog_Button);
                int buttonMarginLeft = getDimensionInPixelFromStyle(ctx, android.R.attr.layout_marginLeft, R.style.Melvarel_Dialog_Button);
                int buttonMarginRight = getDimensionInPixelFromStyle(ctx, android.R.attr.layout_marginRight, R.style.Melvarel_Dialog_Button);
                //determine buttons per row
                buttonMarginsPaddings = verticalMargin > 0 ? verticalMargin * 2 : verticalMarginLeft + verticalMarginRight;
                buttonMarginsPaddings += verticalPadding > 0 ? verticalPadding * 2 : verticalPaddingLeft + verticalPaddingRight;
                // Ends as half the width left after the container's margins and padding. Example:
                // 762 px with 16 px container padding per side and no margin gives (762 - 32) / 2
                // = 365.
                buttonMarginsPaddings = (parentMaxWidth - buttonMarginsPaddings) / 2;

                int nButtons = buttons.length;
                for (int i = 0; i < nButtons; i++) {
                    // Only the widest label counts, so the row count assumes every button is as
                    // wide as that one.
                    float newMaxTextWidth = buttonTextPaint.measureText(buttons[i].label) + labelPadding;
                    if (newMaxTextWidth > maxTextWidth) {
                        maxTextWidth = newMaxTextWidth;
                    }
                }

                // total button width + margins + paddings
                maxButtonWidth = maxTextWidth;
                maxButtonWidth += buttonPadding > 0 ? buttonPadding * 2 : buttonPaddingLeft + buttonPaddingRight;
                // Example: a widest label of 100 px becomes 135 with labelPadding. Adding 8 px
                // padding and 4 px margin per side gives 135 + 16 + 8 = 159.
                maxButtonWidth += buttonMargin > 0 ? buttonMargin * 2 : buttonMarginLeft + buttonMarginRight;
            /* check how many buttons with maxCharsInButton can fit in the total available space
            minus the buttonMargin and buttonPadding for leftmost and rightmost buttons */
                float[] sizes = {buttonMarginsPaddings, maxButtonWidth};
                // sizes[0] is half the free width, so a button wider than half the row forces one
                // per row. Otherwise the count is the full width over the button width: with 365
                // and 159, floor(730 / 159) = 4.
                if (sizes[1] > sizes[0]) {
                    //always use one button per row
                    buttonPerRow = 1;
                } else {
                    //use as many as will fit.
                    buttonPerRow = (int) Math.floor(sizes[0] * 2 / sizes[1]);
                }
            } else {
                buttonPerRow = 0;
            }
            for (int i = 0; i < buttons.length; i++) {
                // Rows are built only when more than one button fits. A new row starts at indices
                // 0, buttonPerRow, 2 * buttonPerRow and so on, and the buttons after it go into
                // that row.
                if (((i % buttonPerRow) == 0) && buttonPerRow > 1) {
                    //create a new row if necessary
                    FragmentActivity originalContext = getActivity();
                    row = new LinearLayout(originalContext, null);
                    row.setLayoutParams(rowLayoutParams);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.BOTTOM);
                    container.addView(row);
                }
                LayoutInflater inflater = activity.getLayoutInflater();
                button = buttons[i];
                Button newButton = (Button) inflater.inflate(R.layout.sm_dialog_button, null);
                // The view id is the hash of the button's string id, so equal string ids give
                // equal view ids.
                newButton.setId(button.id.hashCode());
                newButton.setText(button.label);
                newButton.setOnClickListener(new ButtonFactory$1(currButtonFactory, activity, button, notificationObj, this));
                //apply the button style's margins.
                int verticalMarginParameter = android.R.attr.layout_margin;
                int verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                if (verticalMargin != 0) {
                    //symmetrical margins
                    buttonLayoutParams.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
                } else {
                    //asymmetrical margins.
                    boolean hasMargin = false;
                    // Without an all-sides margin, start is tried first and left only if start is
                    // 0. End and right are handled the same way, and top and bottom are read
                    // directly.
                    verticalMarginParameter = android.R.attr.layout_marginStart;
                    verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);

                    if (verticalMargin == 0) {
                        // check for marginLeft
                        verticalMarginParameter = android.R.attr.layout_marginLeft;
                        verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                    }

                    int verticalMarginLeft = verticalMargin;

                    verticalMarginParameter = android.R.attr.layout_marginEnd;
                    verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                    if (verticalMargin == 0) {
                        // check for marginRight
                        verticalMarginParameter = android.R.attr.layout_marginRight;
                        verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                    }
                    int verticalMarginRight = verticalMargin;
                    verticalMarginParameter = android.R.attr.layout_marginTop;
                    verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                    int verticalMarginTop = verticalMargin;
                    verticalMarginParameter = android.R.attr.layout_marginBottom;
                    verticalMargin = getDimensionInPixelFromStyle(activity, verticalMarginParameter, R.style.Melvarel_Dialog_Button);
                    int verticalMarginBottom = verticalMargin;
                    hasMargin = verticalMarginLeft != 0 || verticalMarginTop != 0 || verticalMarginRight != 0 || verticalMarginBottom != 0;
                    if (hasMargin) {
                        //only do something if there is a margin
                        buttonLayoutParams.setMargins(verticalMarginLeft, verticalMarginTop, verticalMarginRight, verticalMarginBottom);
                    }
                }

                newButton.setLayoutParams(buttonLayoutParams);
                // Caps each button's label at two lines of height.
                newButton.setMaxLines(2);
                // row stays null when buttonPerRow is 1, so each button then goes directly into
                // the container.
                if (row != null) {
                    row.addView(newButton);
                } else {
                    container.addView(newButton);
                }
            }
        }
    }

    /**
     * Sets the window to 75% of the display width, the fraction onCreateDialog used to plan the
     * buttons, with the height wrapping the content. This is re-applied on every resume; if the
     * activity is gone, the width becomes 0.
     */
    @Override
    public void onResume() {

        if (getDialog() != null) {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                Point size = new Point();
                if (getActivity() != null) {
                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                }
                window.setLayout((int) (size.x * 0.75F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        super.onResume();
    }

    /**
     * The size in pixels that the style gives the attribute, 0 when it gives none.
     */
    public static int getDimensionInPixelFromStyle(Context context, int attribute, int style) {
        TypedArray values = context.obtainStyledAttributes(style, new int[]{attribute});
        int size = values.getDimensionPixelSize(0, 0);
        values.recycle();
        return size;
    }
}
