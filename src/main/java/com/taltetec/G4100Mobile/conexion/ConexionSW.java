/*
 * Keeps one static session with a remote web service. loginP asks an access server for a user's
 * installation data. loginS then opens the shared connection, builds the per-installation base
 * URL, authenticates with a hashed challenge and loads agents, incident types, provinces, tariffs
 * and payment lists into static fields. After a successful loginS, post, get, getImage and getFile
 * append a relative route to that base URL and delegate to the same Conexion instance. All state
 * is static and shared by every caller, so a later loginS overwrites the previous session and
 * lists that the getters expose.
 */
package com.taltetec.G4100Mobile.conexion;

import android.content.Context;
import android.graphics.Bitmap;

import com.taltetec.G4100Mobile.R;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Permite acceder al servidor WEB. Funciona como una consola de comandos. Todo el envío de datos está codificado en cadenas de texto planas mediante la sintaxis JSON.
 * Para cada acción el programa envía un JSONObject y recibe otro JSONObject como respuesta. Este JSONObject será interpretado a nivel de clase llamante.
 */
public class ConexionSW {
    /**
     * Shared connection created by loginS and used by post, get, getImage and getFile; it stays
     * null until the first loginS reaches that step.
     */
    static Conexion conexion;

    /**
     * Id of the logged-in agent from the login response; loginS compares agent ids against it to
     * pick and order resumenesAgente.
     */
    static long agente=0;
    static boolean cantidadSinCargo=false;
    static boolean articulosHabituales=false;
    static boolean existenciasAlmacen=false;
    static boolean mClientes;
    static boolean mClientesCercanos;
    static boolean mArticulos;
    static boolean mCatalogo;
    static boolean mMisIncidencias;
    static boolean mIncidenciasSinAgente;
    static boolean mTiendasVirtuales;
    static boolean mPedidos;
    static boolean mVisitas;
    static boolean mNotas;
    static boolean mAlbaranes;
    static boolean mCobros;
    static boolean mTPV;
    static int clientesAgente;
    /**
     * Agents whose summaries may be shown, chosen by the resumenesAgente level in loginS, with the
     * logged agent first when that level is above 1.
     */
    static Vector<DatoIdCodCadena> resumenesAgente;
    static boolean mRutas;
    static Vector<DatoIdCodCadena> agentes;
    static Vector<DatoIdCodCadena> tiposInc;
    static Vector<DatoIdCodCadena> clasifInc;
    static Vector<DatoIdCodCadena> provincias;
    static Vector<DatoIdCodCadena> regimenesIVA;
    static Vector<DatoIdCodCadena> tarifas;
    static Vector<DatoIdCodCadena> formasPago;
    static Vector<DatoIdCodCadena> mediosPago;
    static String urlInstalacion;
    static int numInstalacion;
    static String servidor;
    static long seriePedidosHabituales;
    /**
     * Push messaging token; when null, loginS requests it from FirebaseMessaging before logging
     * in, and setToken lets it be supplied beforehand.
     */
    static String token;
    public static double latitud;
    public static double longitud;

    /**
     * Login por proxy, es decir, pide al servidor de acceso los datos de la instalación a la que pertenece el usuario
     * @param usr nombre de usuario
     * @param clave contraseña del usuario
     * @return cadena devuelta por el servidor de acceso y que será interpretada por loginS
     */
    public static String loginP(final String usr, final String clave){
        try{
            // This local Conexion shadows the static field, so the proxy login leaves the shared
            // session untouched.
            Conexion conexion=new Conexion();
            // The first GET returns a challenge string that is appended to the password before
            // hashing, so only the hash travels in the URL; e.g. clave abc and challenge k1 send
            // md5 of abck1.
            String dato=conexion.get(new URL("https://acceso.servicio.example/acceso/accesoSW.php"));
            // A null challenge means the first request failed; any exception on either request
            // also ends in null.
            if(dato==null) return null;
            return conexion.get(new URL("https://acceso.servicio.example/acceso/accesoSW.php?usr="+URLEncoder.encode(usr, "UTF-8")+"&clave="+md5(clave+dato)));
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Se identifica el usuario y se obtienen todos los datos que pueden tenerse en local como los diferentes tipos de incidencias, agentes, clasificaciones, etc.
     * Al mismo tiempo también se obtiene el logotipo de la empresa
     * @param context contexto con el que se guarda en local el logotipo de la empresa y se obtienen los textos de los regímenes de IVA
     * @param servidor capa media del servidor que devolvió el proxy
     * @param instalacion nobre de la instalación que tiene codificado el proxy junto a la capa media
     * @param usr nombre de usuario
     * @param clave contraseña del usuario
     * @return false si hay error en el login. En caso contrario, true
     */
    public static boolean loginS(Context context, final String servidor, final String instalacion, final String usr, final String clave){
        String dato;
        JSONObject login;
        JSONObject respuesta;
        CountDownLatch contador;
        try {
            // The latch holds the login until the push token is known: the listener counts down
            // whether getResult succeeds or throws, and an already known token counts down at
            // once. Task listeners run on the main thread by default, so while token is null this
            // must be called off the main thread or await would not return.
            contador=new CountDownLatch(1);
            if(token==null){
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    try {
                        token=task.getResult();
                    }catch (Throwable th){
                        th.printStackTrace();
                    }
                    contador.countDown();
                });
            }
            else contador.countDown();
            contador.await();
            conexion=new Conexion();
            ConexionSW.servidor=servidor;
            numInstalacion=Integer.parseInt(instalacion.substring(1));
            urlInstalacion="https://"+servidor+"/SW/"+numInstalacion+"/";
            // The bare GET returns a JSON object whose llave is the challenge mixed into the
            // password hash; the token is sent as idGCM only if one was obtained.
            dato=conexion.get(new URL(urlInstalacion));
            login=new JSONObject(dato);
            dato=conexion.get(new URL(urlInstalacion+"?usr="+URLEncoder.encode(usr, "UTF-8")+"&clave="+md5(clave+login.getString("llave"))+(token==null?"":"&idGCM="+token)));

            respuesta=new JSONObject(dato);
            // Any estado other than ok fails the login before the agent data and lists are
            // touched.
            if(!respuesta.getString("estado").equals("ok")) return false;
            // The logo is optional: a null context skips it and any failure fetching or writing it
            // is swallowed so it cannot fail the login. The stream is closed in finally even if
            // compress throws.
            if(context!=null){
                try {
                    Bitmap bmp = getImage("logo");
                    if(bmp != null){
                        FileOutputStream fos = context.openFileOutput("logo.png", Context.MODE_PRIVATE);
                        try{
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }finally{
                            fos.close();
                        }
                    }
                }
                catch(Exception e){
                }
            }
            agente=respuesta.getLong("agente");
            // These three flags are true only for the exact string true; a missing key throws and
            // fails the whole login.
            cantidadSinCargo=respuesta.getString("cantidadSinCargo").equals("true");
            articulosHabituales=respuesta.getString("articulosHabituales").equals("true");
            existenciasAlmacen=respuesta.getString("existenciasAlmacen").equals("true");
            // seriePedidosHabituales is optional; when absent the previous value is kept, since it
            // is not reset first.
            try{
                seriePedidosHabituales=respuesta.getLong("seriePedidosHabituales");
            }catch (Exception ex){}
            clientesAgente=respuesta.getInt("clientesAgente");
            // rAgentes selects who enters resumenesAgente below: 3 adds every listed agent, 2 only
            // those whose superior is the logged agent, and lower values leave the list empty.
            int rAgentes=respuesta.getInt("resumenesAgente");
            // Cada módulo queda activo solo si la respuesta no incluye su clave
            try{
                mClientes=false;
                respuesta.getString("mClientes");
            }catch (Exception ex){
                mClientes=true;
            }
            try{
                mRutas=false;
                respuesta.getString("mRutas");
            }catch (Exception ex){
                mRutas=true;
            }
            try{
                mClientesCercanos=false;
                respuesta.getString("mClientesCercanos");
            }catch (Exception ex){
                mClientesCercanos=true;
            }
            try{
                mArticulos=false;
                respuesta.getString("mArticulos");
            }catch (Exception ex){
                mArticulos=true;
            }
            try{
                mCatalogo=false;
                respuesta.getString("mCatalogo");
            }catch (Exception ex){
                mCatalogo=true;
            }
            try{
                mMisIncidencias=false;
                respuesta.getString("mMisIncidencias");
            }catch (Exception ex){
                mMisIncidencias=true;
            }
            try{
                mIncidenciasSinAgente=false;
                respuesta.getString("mIncidenciasSinAgente");
            }catch (Exception ex){
                mIncidenciasSinAgente=true;
            }
            try{
                mTiendasVirtuales=false;
                respuesta.getString("mTiendasVirtuales");
            }catch (Exception ex){
                mTiendasVirtuales=true;
            }
            try{
                mPedidos=false;
                respuesta.getString("mPedidos");
            }catch (Exception ex){
                mPedidos=true;
            }
            try{
                mVisitas=false;
                respuesta.getString("mVisitas");
            }catch (Exception ex){
                mVisitas=true;
            }
            try{
                mNotas=false;
                respuesta.getString("mNotas");
            }catch (Exception ex){
                mNotas=true;
            }
            try{
                mAlbaranes=false;
                respuesta.getString("mAlbaranes");
            }catch (Exception ex){
                mAlbaranes=true;
            }
            try{
                mCobros=false;
                respuesta.getString("mCobros");
            }catch (Exception ex){
                mCobros=true;
            }
            try{
                mTPV=false;
                respuesta.getString("mTPV");
            }catch (Exception ex){
                mTPV=true;
            }


            // Each list but regimenesIVA is rebuilt from a listar request whose campos names the
            // columns wanted and whose filtro object starts at row 0; every row of the response's
            // listado gives id, cod and nombre. A (0, 0, empty) entry is the blank choice, first
            // in every list except mediosPago, where it goes last.
            agentes= new Vector<>();
            agentes.add(new DatoIdCodCadena(0, "0", ""));
            resumenesAgente=new Vector<>();
            Vector<String> claves=new Vector<>();
            Vector<String> valores=new Vector<>();
            claves.add("campos");
            JSONArray campos=new JSONArray();
            campos.put("nombre");
            campos.put("id_agente_superior");
            valores.add(campos.toString());
            claves.add("filtro");
            JSONObject datos=new JSONObject();
            datos.put("inicio", 0);
            JSONArray filtros=new JSONArray();
            datos.put("filtro", filtros);
            // Only agents whose no_activo field is false are requested.
            JSONObject filtroActivos=new JSONObject();
            filtroActivos.put("campo", "no_activo");
            filtroActivos.put("valor", "false");
            filtroActivos.put("tipo", 0);
            filtros.put(filtroActivos);
            valores.add(datos.toString());
            dato=post("agentes/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            JSONArray listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                agentes.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
                // With rAgentes 2 the row's id_agente_superior must be a JSON object with an id,
                // otherwise getJSONObject throws and the login fails; with 3 it is never read
                // because of the short-circuit.
                if(rAgentes==3 || (rAgentes==2 && listado.getJSONObject(n).getJSONObject("id_agente_superior").getLong("id") == agente))
                    resumenesAgente.add(agentes.lastElement());
            }
            // The logged agent is moved, or inserted if it was absent, to the front. Example:
            // agente 5, rows 5 (superior 1), 8 and 9 (superior 5), rAgentes 2: the loop yields [8,
            // 9] and this step gives [5, 8, 9].
            if(rAgentes>1){
                for(DatoIdCodCadena ag:agentes){
                    if(ag.getId()==agente){
                        resumenesAgente.removeElement(ag);
                        resumenesAgente.insertElementAt(ag, 0);
                    }
                }
            }

            // The same request shape repeats for incident types, incident classifications,
            // provinces, tariffs and payment forms, each with an empty filter list.
            tiposInc= new Vector<>();
            tiposInc.add(new DatoIdCodCadena(0, "0", ""));
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            dato=post("tipos_incidencias/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                tiposInc.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }

            clasifInc= new Vector<>();
            clasifInc.add(new DatoIdCodCadena(0, "0", ""));
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            dato=post("clasificaciones_incidencias/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                clasifInc.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }

            provincias= new Vector<>();
            provincias.add(new DatoIdCodCadena(0, "0", ""));
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            dato=post("provincias/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                provincias.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }

            // VAT regimes are a fixed table with ids 1 to 12 and localised names from context
            // resources, so no request is made; a null context here throws and the login returns
            // false.
            regimenesIVA= new Vector<>();
            regimenesIVA.add(new DatoIdCodCadena(0, "0", ""));
            regimenesIVA.add(new DatoIdCodCadena(1, "1", context.getString(R.string.regimen_general)));
            regimenesIVA.add(new DatoIdCodCadena(2, "2", context.getString(R.string.recargo_equivalencia)));
            regimenesIVA.add(new DatoIdCodCadena(3, "3", context.getString(R.string.exento)));
            regimenesIVA.add(new DatoIdCodCadena(4, "4", context.getString(R.string.iva_incluido)));
            regimenesIVA.add(new DatoIdCodCadena(5, "5", context.getString(R.string.uso_especial)));
            regimenesIVA.add(new DatoIdCodCadena(6, "6", context.getString(R.string.intracomunitario)));
            regimenesIVA.add(new DatoIdCodCadena(7, "7", context.getString(R.string.agricultura)));
            regimenesIVA.add(new DatoIdCodCadena(8, "8", context.getString(R.string.ganaderia_y_pesca)));
            regimenesIVA.add(new DatoIdCodCadena(9, "9", context.getString(R.string.consumidor_final)));
            regimenesIVA.add(new DatoIdCodCadena(10, "10", context.getString(R.string.extracomunitario)));
            regimenesIVA.add(new DatoIdCodCadena(11, "11", context.getString(R.string.IGIC)));
            regimenesIVA.add(new DatoIdCodCadena(12, "12", context.getString(R.string.ISIP)));

            tarifas= new Vector<>();
            tarifas.add(new DatoIdCodCadena(0, "0", ""));
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            dato=post("tarifas/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                tarifas.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }

            formasPago= new Vector<>();
            formasPago.add(new DatoIdCodCadena(0, "0", ""));
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            dato=post("formas_pago/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                formasPago.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }

            mediosPago= new Vector<>();
            claves=new Vector<>();
            valores=new Vector<>();
            claves.add("campos");
            campos=new JSONArray();
            campos.put("nombre");
            valores.add(campos.toString());
            claves.add("filtro");
            datos=new JSONObject();
            datos.put("inicio", 0);
            filtros=new JSONArray();
            datos.put("filtro", filtros);
            valores.add(datos.toString());
            // Payment means alone are sorted by cod ascending through an orden object.
            claves.add("orden");
            JSONObject ord=new JSONObject();
            ord.put("campo", "cod");
            ord.put("orden", "ASC");
            valores.add(ord.toString());
            dato=post("medios_pago/listar/", claves, valores);
            respuesta=new JSONObject(dato);
            listado=respuesta.getJSONArray("listado");
            for(int n=0; n<listado.length(); n++){
                mediosPago.add(new DatoIdCodCadena(listado.getJSONObject(n).getLong("id"), listado.getJSONObject(n).getString("cod"), listado.getJSONObject(n).getString("nombre")));
            }
            // The blank entry is appended after the rows here, so for payment means it is last.
            mediosPago.add(new DatoIdCodCadena(0, "0", ""));

            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Envía un dato por la conexión
     * @param ruta ruta sobre el que se posteará el dato, correspondiente a una clase del DAO del servidor
     * @param claves lista de claves
     * @param valores lista de valores que corresponden a las claves
     * @return dato texto devuelto por el servidor web
     */
    public static String post(final String ruta, final Vector<String> claves, final Vector<String> valores){
        try {
            // Requires a successful loginS, which sets urlInstalacion and conexion; ruta is
            // appended as given and the response text is returned unparsed. Only a malformed URL
            // is turned into null here.
            return conexion.post(new URL(urlInstalacion+ruta), claves, valores);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recibe un dato de la conexión
     * @param ruta ruta relativa que pide el dato, correspondiente a una clase del DAO del servidor
     * @return dato texto devuelto por el servidor web
     */
    public static String get(final String ruta){
        try{
            // Same base URL rule as post; a malformed URL yields null and the response is returned
            // as raw text.
            return conexion.get(new URL(urlInstalacion+ruta));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Devuelve el mapa de una imagen
     * @param ruta ruta relativa que pide el dato, correspondiente a una clase del DAO del servidor
     * @return dato imagen devuelto por el servidor
     */
    public static Bitmap getImage(final String ruta){
        try{
            // Unlike post and get, any exception is caught and gives null, which lets loginS treat
            // a failed logo download as no logo.
            return conexion.getImage(new URL(urlInstalacion+ruta));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Downloads the resource at the base URL plus ruta through the shared Conexion, passing
     * context on to it; any exception yields null.
     */
    public static File getFile(final String ruta, final Context context){
        try{
            return conexion.getFile(new URL(urlInstalacion+ruta), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the MD5 digest of s as lowercase hex, two digits per byte with a leading zero, so 32
     * characters on success; e.g. byte 0x0a becomes 0a and byte -1 becomes ff. The bytes come from
     * the platform default charset.
     */
    private static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02x", aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getAgente(){
        return agente;
    }

    public static boolean isCantidadSinCargo() {
        return cantidadSinCargo;
    }

    public static boolean isArticulosHabituales() {
        return articulosHabituales;
    }

    public static boolean isExistenciasAlmacen() {
        return existenciasAlmacen;
    }

    public static boolean ismClientes() {
        return mClientes;
    }

    public static boolean ismClientesCercanos() {
        return mClientesCercanos;
    }

    public static boolean ismArticulos() {
        return mArticulos;
    }

    public static boolean ismCatalogo() {
        return mCatalogo;
    }

    public static boolean ismMisIncidencias() {
        return mMisIncidencias;
    }

    public static boolean ismIncidenciasSinAgente() {
        return mIncidenciasSinAgente;
    }

    public static boolean ismTiendasVirtuales() {
        return mTiendasVirtuales;
    }

    public static boolean ismPedidos() {
        return mPedidos;
    }

    public static boolean ismVisitas() {
        return mVisitas;
    }

    public static boolean ismNotas() {
        return mNotas;
    }

    public static boolean ismAlbaranes() {
        return mAlbaranes;
    }

    public static boolean ismCobros() {
        return mCobros;
    }

    public static boolean ismTPV() {
        return mTPV;
    }

    public static int getClientesAgente() {
        return clientesAgente;
    }

    /**
     * Returns the same Vector loginS fills, so changes made by callers alter the shared list until
     * the next login replaces it.
     */
    public static Vector<DatoIdCodCadena> getResumenesAgente() {
        return resumenesAgente;
    }

    public static boolean ismRutas() {
        return mRutas;
    }

    public static Vector<DatoIdCodCadena> getAgentes() {
        return agentes;
    }

    public static Vector<DatoIdCodCadena> getTiposInc() {
        return tiposInc;
    }

    public static Vector<DatoIdCodCadena> getClasifInc() {
        return clasifInc;
    }

    public static Vector<DatoIdCodCadena> getProvincias() {
        return provincias;
    }

    public static Vector<DatoIdCodCadena> getRegimenesIVA() {
        return regimenesIVA;
    }

    public static Vector<DatoIdCodCadena> getTarifas(){
        return tarifas;
    }

    public static Vector<DatoIdCodCadena> getFormasPago(){
        return formasPago;
    }

    /**
     * Its blank entry is last, unlike the other lists, and the rows are in ascending cod order.
     */
    public static Vector<DatoIdCodCadena> getMediosPago(){
        return mediosPago;
    }

    /**
     * Number parsed from the installation name in loginS, e.g. 7 for A7.
     */
    public static int getNumInstalacion() {
        return numInstalacion;
    }

    public static String getServidor() {
        return servidor;
    }

    public static long getSeriePedidosHabituales() {
        return seriePedidosHabituales;
    }

    /**
     * A token set before loginS stops it from asking FirebaseMessaging and is sent as idGCM.
     */
    public static void setToken(String token) {
        ConexionSW.token=token;
    }
}
