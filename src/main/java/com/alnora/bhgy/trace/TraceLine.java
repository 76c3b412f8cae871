package com.alnora.bhgy.trace;

/**
 * A recorded tour line; this part of the app draws none.
 */
public class TraceLine {
}
