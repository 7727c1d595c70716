/*
 * Keeps one static list of pending strings shared by all callers; getPendiente returns that live
 * Vector itself.
 */
package com.taltetec.G4100Mobile.modelos;

import java.util.Vector;

public class PendienteTPV {
    static Vector<String> pendiente = new Vector<String>();
    public static void add(String dato) { pendiente.add(dato); }
    public static Vector<String> getPendiente() { return pendiente; }
    public static void remove(int position) { pendiente.removeElementAt(position);}
}
