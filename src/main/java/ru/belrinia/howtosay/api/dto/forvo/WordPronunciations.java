/*
 * Wraps the array of pronunciation records returned for a word.
 */
package ru.belrinia.howtosay.api.dto.forvo;

public class WordPronunciations {

    public Pronunciation[] items;
}
