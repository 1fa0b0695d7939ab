package com.privenex.akaribbon.rule;

/**
 * The kind of command a ribbon unit runs (the ribbon area writes it).
 */
public enum RibbonCommandCategory {
}
