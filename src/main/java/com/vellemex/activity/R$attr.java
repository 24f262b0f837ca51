package com.vellemex.activity;

/**
 * Declares no attribute IDs, so nothing can be looked up through this class.
 */
public final class R$attr {
}
