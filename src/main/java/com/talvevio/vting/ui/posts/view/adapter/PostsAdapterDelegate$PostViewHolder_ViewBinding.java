/*
 * Wires a PostViewHolder to its post layout. The constructor looks up each required view inside
 * source, casts it to the holder field's type, and gives each clickable view a debounced listener
 * that forwards to target.onClick. The ten clickable views are also kept in the view fields below,
 * because unbind needs them to detach their listeners. Three of them (the linear container, the
 * more button and the comments icon) have no holder field and are bound only for their click.
 * unbind reverses the constructor once: it nulls the target's fields, then clears every stored
 * listener and drops the reference.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;
import com.talvevio.vting.ui.common.view.VtingTextView;
import com.talvevio.vting.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import rm.com.audiowave.AudioView;

public class PostsAdapterDelegate$PostViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PostsAdapterDelegate.PostViewHolder target;

  /**
   * Each view field keeps one clickable view from the constructor so that unbind can remove its
   * listener; view2131296626 holds the avatar.
   */
  private View view2131296626;

  private View view2131296645;

  private View view2131296646;

  private View view2131296637;

  private View view2131296635;

  private View view2131296628;

  private View view2131296638;

  /**
   * view2131296648 holds the linear container, which is bound only for its click.
   */
  private View view2131296648;

  /**
   * view2131296650 holds the more button, which has no holder field.
   */
  private View view2131296650;

  /**
   * view2131296629 holds the comments icon, which also has no holder field.
   */
  private View view2131296629;

  /**
   * Must run on the UI thread, with source as the inflated item view. A findRequiredView call
   * fails with an exception that carries the quoted description when its id is absent from source,
   * so the layout must contain every id looked up here.
   */
  @UiThread
  public PostsAdapterDelegate$PostViewHolder_ViewBinding(
      final PostsAdapterDelegate.PostViewHolder target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so it must be copied into its own field before the
    // next findRequiredView overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'mAvatar' and method 'onClick'");
    // castView checks the found view against the field's type, so a layout that uses another
    // widget class for this id fails here.
    target.mAvatar = Utils.castView(view, R.id.item_avatar, "field 'mAvatar'", CircleImageView.class);
    view2131296626 = view;
    // The debouncing listener filters out a click that comes right after another before calling
    // doClick. Every listener here goes to the same target.onClick, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextNick = Utils.findRequiredViewAsType(source, R.id.item_nick, "field 'mTextNick'", TextView.class);
    target.mImageCert = Utils.findRequiredViewAsType(source, R.id.item_certificate, "field 'mImageCert'", ImageView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.item_location_text, "field 'mTextLocation'", TextView.class);
    target.mLinearExtra = Utils.findRequiredViewAsType(source, R.id.item_extra_layout, "field 'mLinearExtra'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_likes_avatar_list, "field 'mLikesAvatarList' and method 'onClick'");
    target.mLikesAvatarList = Utils.castView(view, R.id.item_likes_avatar_list, "field 'mLikesAvatarList'", PileLayout.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.item_image_container, "field 'mImageContainer'", ViewGroup.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.item_likes_layout, "field 'mLikeLayout'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.item_post_main_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.item_likes_button, "field 'mImageLike' and method 'onClick'");
    target.mImageLike = Utils.castView(view, R.id.item_likes_button, "field 'mImageLike'", SparkButton.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_favorites_button, "field 'mImageFravorite' and method 'onClick'");
    target.mImageFravorite = Utils.castView(view, R.id.item_favorites_button, "field 'mImageFravorite'", SparkButton.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextLikeCount = Utils.findRequiredViewAsType(source, R.id.item_post_main_text_like_count, "field 'mTextLikeCount'", TextView.class);
    target.mTextRecognize = Utils.findRequiredViewAsType(source, R.id.item_recognize_text, "field 'mTextRecognize'", VtingTextView.class);
    view = Utils.findRequiredView(source, R.id.item_do_comment, "field 'mTextAllComments' and method 'onClick'");
    target.mTextAllComments = Utils.castView(view, R.id.item_do_comment, "field 'mTextAllComments'", TextView.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comments_container, "field 'mLinearComments' and method 'onClick'");
    target.mLinearComments = Utils.castView(view, R.id.item_comments_container, "field 'mLinearComments'", LinearLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextCreateAt = Utils.findRequiredViewAsType(source, R.id.item_post_main_text_create_at, "field 'mTextCreateAt'", TextView.class);
    target.mVtingAudioView = Utils.findRequiredViewAsType(source, R.id.item_wave_view, "field 'mVtingAudioView'", AudioView.class);
    view = Utils.findRequiredView(source, R.id.item_follow, "field 'mFollow' and method 'onClick'");
    target.mFollow = Utils.castView(view, R.id.item_follow, "field 'mFollow'", TextView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get a listener only; the holder has no fields for them.
    view = Utils.findRequiredView(source, R.id.item_linear_container, "method 'onClick'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more, "method 'onClick'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comments_icon, "method 'onClick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bindings exactly once, and a second call throws. A subclass that overrides it must
   * call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostsAdapterDelegate.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's view references lets the layout be released while the holder object
    // itself stays alive.
    target.mAvatar = null;
    target.mTextNick = null;
    target.mImageCert = null;
    target.mTextLocation = null;
    target.mLinearExtra = null;
    target.mLikesAvatarList = null;
    target.mImageContainer = null;
    target.mLikeLayout = null;
    target.mViewPager = null;
    target.mImageLike = null;
    target.mImageFravorite = null;
    target.mTextLikeCount = null;
    target.mTextRecognize = null;
    target.mTextAllComments = null;
    target.mLinearComments = null;
    target.mTextCreateAt = null;
    target.mVtingAudioView = null;
    target.mFollow = null;

    // Listeners are detached before their references are dropped, because each anonymous listener
    // holds target and would otherwise keep the holder reachable from the views.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
