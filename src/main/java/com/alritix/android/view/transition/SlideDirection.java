package com.alritix.android.view.transition;

/**
 * Each IN_ constant sets only the start offset and each OUT_ constant only the end offset in
 * createSlideAnimation.
 */
public enum SlideDirection
{
    /**
     * view位於來源view的上方, 移入來源view.
     */
    IN_FROM_TOP,
    
    /**
     * 目前的view向底方移出view.
     */
    OUT_TO_BOTTOM,
    
    /**
     * view位於來源view的下方, 移入來源view.
     */
    IN_FROM_BOTTOM,
    
    /**
     * 目前為view向頂方移出view.
     */
    OUT_TO_TOP,
    
    /**
     * 目前為view左方, 移入view.
     */
    IN_FROM_LEFT,
    
    /**
     * 目前為view向右方移出view.
     */
    OUT_TO_RIGHT,
    
    /**
     * 目前為view右方移入view.
     */
    IN_FROM_RIGHT,
    
    /**
     * 目前為view向左方移出view.
     */
    OUT_TO_LEFT
}
