package br.com.velrerix;

/**
 * Layout resource identifiers.
 */
public abstract class LayoutResources
{
    public static int live_detail_activity = R.layout.live_detail_activity;
}
