/*
 * Static settings. URL stays null until setEnvironment sets it.
 */
package com.ixmeto.sdk.config;

public class Config {
  public static String LOCALES = "ZH";
  public static String URL;
}
