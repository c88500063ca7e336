package com.WelteRa.control;

/**
 * The round gauge class that main creates as _rg1; nothing calls it yet.
 */
public class rgauge {
}
