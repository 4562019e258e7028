package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.IView;

/**
 * The music editing screen works without a presenter; only its view side exists.
 */
public interface PostEditMusicContract {
    interface View extends IView {
    }
}
