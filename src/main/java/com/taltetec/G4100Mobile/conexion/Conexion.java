/*
 * Sends HTTP requests and returns the response body as text, a decoded image or a file saved in
 * the app's files directory. Every public method opens its connection through abrir and reads it
 * through leer. Between those two calls, post writes its form body. The cookie store is the only
 * state, and all requests share it. abrir adds the stored cookies that match the URL to each
 * request, and leer stores the cookies from each response. Any exception is caught in the public
 * method, printed, and turned into a null result.
 */
package com.taltetec.G4100Mobile.conexion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Cliente HTTP(S) de ConexionSW. Guarda las cookies que recibe y las devuelve en las siguientes
 * peticiones, pues los servidores mantienen la sesión por cookie. Cada método devuelve null si algo falla.
 */
public class Conexion {
    /**
     * The null store argument makes CookieManager keep its cookies in memory only, so they are
     * lost with this object. ACCEPT_ALL stores every cookie a response sets, whatever its domain.
     */
    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public String get(URL url) {
        try {
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(leer(abrir(url)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String post(URL url, Vector<String> claves, Vector<String> valores) {
        try {
            // Keys and values are paired by index. If valores is shorter than claves, get throws
            // and the method returns null. An empty claves gives an empty body. Example: claves
            // ["a","b c"] and valores ["1","ñ"] give "a=1&b+c=%C3%B1".
            StringBuilder cuerpo = new StringBuilder();
            for (int i = 0; i < claves.size(); i++) {
                if (i > 0) cuerpo.append('&');
                cuerpo.append(URLEncoder.encode(claves.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(valores.get(i), "UTF-8"));
            }
            HttpURLConnection con = abrir(url);
            // Enabling output makes HttpURLConnection send the request as a POST.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = con.getOutputStream();
            os.write(cuerpo.toString().getBytes("UTF-8"));
            os.close();
            // leer calls getResponseCode, which completes the request after the body written
            // above.
            return new String(leer(con), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap getImage(URL url) {
        try {
            byte[] datos = leer(abrir(url));
            // BitmapFactory returns null when the bytes are not a decodable image, so null here
            // can also mean a non-image reply.
            return BitmapFactory.decodeByteArray(datos, 0, datos.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getFile(URL url, Context context) {
        try {
            byte[] datos = leer(abrir(url));
            // The file is named after the last segment of the URL path, and the query string is
            // ignored. For example, ".../ficheros/catalogo.txt" is saved as filesDir/catalogo.txt.
            // A file with the same name is overwritten.
            File fichero = new File(context.getFilesDir(), new File(url.getPath()).getName());
            FileOutputStream fos = new FileOutputStream(fichero);
            fos.write(datos);
            fos.close();
            return fichero;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private HttpURLConnection abrir(URL url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // The connect timeout is 15 s and the read timeout is 30 s. Exceeding either throws, so
        // the caller receives null.
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        // CookieManager.get builds the "Cookie" header from the stored cookies that match this
        // URI. toURI throws on URLs that are not valid URIs.
        Map<String, List<String>> cabeceras = cookies.get(url.toURI(), new HashMap<String, List<String>>());
        for (Map.Entry<String, List<String>> cabecera : cabeceras.entrySet())
            for (String valor : cabecera.getValue())
                con.addRequestProperty(cabecera.getKey(), valor);
        return con;
    }

    private byte[] leer(HttpURLConnection con) throws Exception {
        try {
            int codigo = con.getResponseCode();
            // Cookies are stored before the status check, so a session cookie set on an error
            // response is still kept.
            cookies.put(con.getURL().toURI(), con.getHeaderFields());
            // Integer division keeps only the status class. 200 and 204 pass, 404 gives 4 and
            // throws, and the -1 returned for an invalid reply gives 0 and throws.
            if (codigo / 100 != 2) throw new IOException("HTTP " + codigo + " " + con.getURL());
            InputStream in = con.getInputStream();
            ByteArrayOutputStream salida = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                salida.write(buffer, 0, n);
            in.close();
            return salida.toByteArray();
        } finally {
            // disconnect runs in finally, so the connection is released even when the status check
            // or the read throws.
            con.disconnect();
        }
    }
}
