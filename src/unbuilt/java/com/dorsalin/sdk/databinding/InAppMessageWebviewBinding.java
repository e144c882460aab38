/*
 * Wraps one inflated in-app message layout. inflate creates the view tree from
 * R.layout.in_app_message_webview without attaching it and adds it to the parent only when asked.
 * bind then looks up the content_html child and keeps it together with the RelativeLayout root.
 * Callers reach the web view through the public field and the root through getRoot.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.DorsalinWebView;

/**
 * Holds the views of the in_app_message_webview layout: a RelativeLayout root with an
 * DorsalinWebView under the ID content_html.
 */
public final class InAppMessageWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DorsalinWebView contentHtml;

  private InAppMessageWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull DorsalinWebView contentHtml) {
    this.rootView = rootView;
    this.contentHtml = contentHtml;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.in_app_message_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppMessageWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content_html;
      DorsalinWebView contentHtml = ViewBindings.findChildViewById(rootView, id);
      if (contentHtml == null) {
        break missingId;
      }

      return new InAppMessageWebviewBinding((RelativeLayout) rootView, contentHtml);
    }
    // id still holds the lookup that failed, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
