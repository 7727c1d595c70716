/*
 * Holds an id, a code and a text, set once in the constructor; instances with the same id compare
 * equal even when code or text differ.
 */
package com.taltetec.G4100Mobile.modelos;

public class DatoIdCodCadena {
    long id;
    String cod;
    String cadena;

    public DatoIdCodCadena(long id, String cod, String cadena) {
        this.id = id;
        this.cod = cod;
        this.cadena = cadena;
    }

    public long getId() {
        return id;
    }

    public String getCod() {
        return cod;
    }

    public String getCadena() {
        return cadena;
    }

    @Override
    public String toString() {
        // Prints as the bracketed code then the text, e.g. "[A1] Norte".
        return "["+cod+"] " + cadena;
    }

    /**
     * Equality uses only id, and so does hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DatoIdCodCadena) &&
                (id == ((DatoIdCodCadena) obj).id);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
