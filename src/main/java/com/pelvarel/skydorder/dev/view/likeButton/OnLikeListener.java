package com.pelvarel.skydorder.dev.view.likeButton;

/** Interface definition for a listener that will be notified when LikeButton is liked or unliked */
public interface OnLikeListener {
    /** Called when LikeButton is liked */
    void liked(LikeButton likeButton);
    /** Called when LikeButton is unliked */
    void unLiked(LikeButton likeButton);
}
