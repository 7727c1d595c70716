/*
 * Loads one screen layout from the web service and keeps it in static fields shared by every
 * caller, so only one screen is held at a time. cargar fills a map from each parent id to an
 * ancho-by-alto grid of Elemento, and getAncho, getAlto and getSubPantalla read whatever the last
 * cargar left, so cargar must run first.
 */
package com.taltetec.G4100Mobile.cache;

import android.graphics.Bitmap;

import androidx.collection.LongSparseArray;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.json.JSONArray;
import org.json.JSONObject;

public class CachePantalla {
    // Dimensiones de las subpantallas e id de la pantalla cargada.
    private static int ancho;
    private static int alto;
    private static long cargada;

    // Un elemento que puede ser un articulo u otro elemento.
    public static class Elemento{
        public boolean articulo;
        public long id;
        public String nombre;
        public Bitmap imagen;
    }
    private static LongSparseArray<Elemento[][]> subpantallas;

    public static boolean cargar(long idPadre) {
        // A repeat call for the screen already loaded returns true without contacting the service.
        if(idPadre == cargada)
            return true;

        // borrar la información anterior
        subpantallas = new LongSparseArray<>();
        // Reset before the request so a failed load is never taken as loaded and the next call
        // retries.
        cargada = 0;
        try {
            String json = ConexionSW.get("tpv/pantalla/" + idPadre);
            JSONObject root = new JSONObject(json);
            if(root.getString("estado").equals("ok")){
                ancho = root.getInt("ancho");
                alto = root.getInt("alto");
                JSONArray jsonArray = root.getJSONArray("listado");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject elementoj = jsonArray.getJSONObject(i);
                    Elemento[][] subpantalla = subpantallas.get(elementoj.getLong("padre"));
                    if(subpantalla == null){
                        // Grids are indexed [x][y], so x must be below ancho and y below alto, or
                        // the load fails.
                        subpantalla = new Elemento[ancho][alto];
                        subpantallas.put(elementoj.getLong("padre"), subpantalla);
                    }
                    Elemento elemento = new Elemento();
                    elemento.id = elementoj.getLong("id");
                    elemento.articulo = elementoj.getBoolean("articulo");
                    elemento.nombre   = elementoj.getString("nombre");
                    if(elemento.articulo){
                        long id_img = elementoj.getLong("imagen");
                        // Only articles with an image id above zero get a bitmap; the rest keep
                        // imagen null.
                        if(id_img > 0){
                            elemento.imagen = ConexionSW.getImage("imagenes/" + id_img);
                        }
                    }
                    // Two entries with the same x and y leave only the later one.
                    subpantalla[elementoj.getInt("x")][elementoj.getInt("y")] = elemento;
                }
                cargada = idPadre;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getAncho(){
        return ancho;
    }

    public static int getAlto(){
        return alto;
    }

    public static Elemento[][] getSubPantalla(long idpadre){
        return subpantallas.get(idpadre);
    }
}
