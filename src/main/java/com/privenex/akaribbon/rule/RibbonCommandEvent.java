package com.privenex.akaribbon.rule;

/**
 * The ribbon's commands (the ribbon area writes them all; this holds none until it lands).
 */
public enum RibbonCommandEvent {
}
