/*
 * Plain data holder for one pronunciation record: audio paths, speaker details, rating and vote
 * counts.
 */
package ru.belrinia.howtosay.api.dto.forvo;

public class Pronunciation {

    public String langname;
    public String pathmp3;
    public String pathogg;
    public String sex;
    public String country;
    public int rate;
    public String username;
    public int num_positive_votes;
    public int num_votes;
    public String code;
}
