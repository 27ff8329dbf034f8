package com.pelvarel.skydorder.dev.view.likeButton;

/** Enum of built-in icon types */
public enum IconType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    Heart,
    Thumb,
    Star
}
