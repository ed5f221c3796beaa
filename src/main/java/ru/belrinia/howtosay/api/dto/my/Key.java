/*
 * One API key entry, pairing a host with a key string.
 */
package ru.belrinia.howtosay.api.dto.my;

public class Key {
    public String host;
    public String key;
}
