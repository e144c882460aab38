/*
 * Binds the views of the message inbox list layout. These are a status area with empty and error
 * title and message texts, a progress bar, and a RecyclerView for the messages. inflate adds the
 * layout's views into the given parent and passes that parent to bind. bind looks up each required
 * child by id and throws naming the first one absent. The binding keeps the found views in final
 * fields, so callers reach them directly instead of repeating id lookups.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;

public final class MessageInboxListBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts whatever view the layout was inflated into, and
   * getRoot hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageInboxEmptyStatusMessage;

  @NonNull
  public final TextView messageInboxEmptyStatusTitle;

  @NonNull
  public final TextView messageInboxErrorStatusMessage;

  @NonNull
  public final TextView messageInboxErrorStatusTitle;

  @NonNull
  public final RecyclerView messageInboxList;

  @NonNull
  public final LinearLayout messageInboxStatusContainer;

  @NonNull
  public final ProgressBar messageInboxStatusProgress;

  private MessageInboxListBinding(@NonNull View rootView,
      @NonNull TextView messageInboxEmptyStatusMessage,
      @NonNull TextView messageInboxEmptyStatusTitle,
      @NonNull TextView messageInboxErrorStatusMessage,
      @NonNull TextView messageInboxErrorStatusTitle, @NonNull RecyclerView messageInboxList,
      @NonNull LinearLayout messageInboxStatusContainer,
      @NonNull ProgressBar messageInboxStatusProgress) {
    this.rootView = rootView;
    this.messageInboxEmptyStatusMessage = messageInboxEmptyStatusMessage;
    this.messageInboxEmptyStatusTitle = messageInboxEmptyStatusTitle;
    this.messageInboxErrorStatusMessage = messageInboxErrorStatusMessage;
    this.messageInboxErrorStatusTitle = messageInboxErrorStatusTitle;
    this.messageInboxList = messageInboxList;
    this.messageInboxStatusContainer = messageInboxStatusContainer;
    this.messageInboxStatusProgress = messageInboxStatusProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxListBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The label lets any failed lookup jump past the return below. id is reassigned before each
    // lookup, so after a break it holds exactly the id that came back null.
    missingId: {
      // Lookups run in field order, so if several children are missing, only the first in this
      // order is reported.
      id = R.id.message_inbox_empty_status_message;
      TextView messageInboxEmptyStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxEmptyStatusMessage == null) {
        break missingId;
      }

      id = R.id.message_inbox_empty_status_title;
      TextView messageInboxEmptyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxEmptyStatusTitle == null) {
        break missingId;
      }

      id = R.id.message_inbox_error_status_message;
      TextView messageInboxErrorStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxErrorStatusMessage == null) {
        break missingId;
      }

      id = R.id.message_inbox_error_status_title;
      TextView messageInboxErrorStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxErrorStatusTitle == null) {
        break missingId;
      }

      id = R.id.message_inbox_list;
      RecyclerView messageInboxList = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxList == null) {
        break missingId;
      }

      id = R.id.message_inbox_status_container;
      LinearLayout messageInboxStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxStatusContainer == null) {
        break missingId;
      }

      id = R.id.message_inbox_status_progress;
      ProgressBar messageInboxStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxStatusProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is passed through without
      // a cast.
      return new MessageInboxListBinding((View) rootView, messageInboxEmptyStatusMessage,
          messageInboxEmptyStatusTitle, messageInboxErrorStatusMessage,
          messageInboxErrorStatusTitle, messageInboxList, messageInboxStatusContainer,
          messageInboxStatusProgress);
    }
    // getResourceName turns the int id into its "package:type/entry" name. For example, a layout
    // lacking message_inbox_list yields a message ending in "id/message_inbox_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageInboxListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the two-argument LayoutInflater.inflate attaches the inflated views
    // to a non-null root, and bind then searches from that root. A null parent is therefore
    // rejected up front with an exception naming "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not needed; the children now sit under parent, which is why parent
    // itself is what gets bound.
    inflater.inflate(R.layout.message_inbox_list, parent);
    return bind(parent);
  }
}
