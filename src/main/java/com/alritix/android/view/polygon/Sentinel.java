package com.alritix.android.view.polygon;

/*
 * This class represents the Sentinel of Polygon object
 */  


public final class Sentinel
{
    /**
     * Carries no state or behaviour.
     */
    public Sentinel() 
    {
    }
}
