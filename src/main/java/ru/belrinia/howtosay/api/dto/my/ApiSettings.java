/*
 * Remote settings; App picks one of these keys per install.
 */
package ru.belrinia.howtosay.api.dto.my;

public class ApiSettings {

    public Key[] keys;
}
