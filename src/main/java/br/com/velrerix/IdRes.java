/*
 * Copies two R.id view ids into static fields with the same names.
 */
package br.com.velrerix;

/**
 * View id resource identifiers.
 */
public abstract class IdRes
{
	public static int action_share = R.id.action_share;
	public static int download_related_fragment = R.id.download_related_fragment;
}
