package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two servers of the app's maker, which can't be had here: the access server
 * (https://acceso.servicio.example/acceso/accesoSW.php, ConexionSW.loginP) and the installation
 * web service it names (https://instalaciones.servicio.example/SW/<n>/: ConexionSW.loginS, post,
 * get, getImage, getFile). HTTPS on 127.0.0.1:443, sessions by cookie, data from one seed file
 * (datos.json: users, installations, plain files and the tables kept by Tablas).
 * Arguments: the seed file, the PKCS12 keystore (password "cambiame"), the PID to watch (it exits
 * when that process ends). Prints ESCUCHANDO once listening.
 */
public class Servidor implements HttpHandler {
    static final String SEPARADOR = "::@@::";
    static final String SERVIDOR_INSTALACIONES = "instalaciones.servicio.example";
    static final String JSON = "application/json; charset=utf-8";

    final JSONObject datos;
    final Tablas tablas;
    final Map<String, Sesion> sesiones = new HashMap<>();

    static class Sesion {
        String llave;
        long agente;
        int instalacion;
    }

    Servidor(JSONObject datos) throws JSONException {
        this.datos = datos;
        tablas = new Tablas(datos.getJSONObject("tablas"));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Servidor servidor = new Servidor(new JSONObject(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8")));
        char[] clave = "cambiame".toCharArray();
        KeyStore almacen = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(args[1]);
        almacen.load(in, clave);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(almacen, clave);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", servidor);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        if (args.length > 2) {
            Optional<ProcessHandle> vigilado = ProcessHandle.of(Long.parseLong(args[2]));
            if (!vigilado.isPresent()) System.exit(0);
            vigilado.get().onExit().thenRun(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            });
        }
        System.out.println("ESCUCHANDO");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Sesion sesion = sesion(ex);
            Map<String, String> par = parametros(ex.getRequestURI().getRawQuery());
            par.putAll(parametros(new String(leer(ex.getRequestBody()), "UTF-8")));
            String ruta = ex.getRequestURI().getPath();
            if (ruta.equals("/acceso/accesoSW.php"))
                enviar(ex, 200, "text/plain; charset=utf-8", acceso(sesion, par).getBytes("UTF-8"));
            else if (ruta.startsWith("/SW/"))
                instalacion(ex, sesion, ruta.substring(4), par);
            else
                enviar(ex, 404, JSON, error());
        } catch (Exception e) {
            e.printStackTrace();
            enviar(ex, 500, JSON, error());
        }
    }

    /** The session of the cookie "sesion"; a new one (and its Set-Cookie) on first contact. */
    Sesion sesion(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null)
            for (String cookie : cookies.split(";")) {
                String[] par = cookie.trim().split("=", 2);
                if (par[0].equals("sesion") && par.length == 2 && sesiones.containsKey(par[1]))
                    return sesiones.get(par[1]);
            }
        String id = UUID.randomUUID().toString().replace("-", "");
        Sesion sesion = new Sesion();
        sesiones.put(id, sesion);
        ex.getResponseHeaders().add("Set-Cookie", "sesion=" + id + "; Path=/");
        return sesion;
    }

    /** Access server: a one-time key, or 1 unknown e-mail, 2 wrong password, 3 no installation, or the user's installations. */
    String acceso(Sesion sesion, Map<String, String> par) throws Exception {
        String llave = sesion.llave;
        sesion.llave = null;
        if (!par.containsKey("usr")) {
            sesion.llave = UUID.randomUUID().toString().replace("-", "");
            return sesion.llave;
        }
        JSONObject usuario = usuario(par.get("usr"));
        if (usuario == null) return "1";
        if (llave == null || !md5(usuario.getString("clave") + llave).equals(par.get("clave"))) return "2";
        JSONArray numeros = usuario.getJSONArray("instalaciones");
        if (numeros.length() == 0) return "3";
        StringBuilder respuesta = new StringBuilder(usuario.getString("nombre"));
        for (int i = 0; i < numeros.length(); i++)
            respuesta.append(SEPARADOR).append(instalacion(numeros.getInt(i)).getString("nombre"))
                    .append(SEPARADOR).append(SERVIDOR_INSTALACIONES).append(SEPARADOR).append("i").append(numeros.getInt(i));
        return respuesta.toString();
    }

    /** Installation server: resto is "<n>/<route>". */
    void instalacion(HttpExchange ex, Sesion sesion, String resto, Map<String, String> par) throws Exception {
        int barra = resto.indexOf('/');
        int n = Integer.parseInt(barra < 0 ? resto : resto.substring(0, barra));
        String ruta = barra < 0 ? "" : resto.substring(barra + 1);
        if (ruta.endsWith("/")) ruta = ruta.substring(0, ruta.length() - 1);
        if (instalacion(n) == null) {
            enviar(ex, 404, JSON, error());
            return;
        }
        if (ruta.isEmpty()) {
            enviar(ex, 200, JSON, login(sesion, n, par).toString().getBytes("UTF-8"));
            return;
        }
        if (sesion.agente == 0 || sesion.instalacion != n) {
            enviar(ex, 401, JSON, error());
            return;
        }
        String[] partes = ruta.split("/");
        JSONObject r = null;
        if (ruta.equals("logo")) {
            enviar(ex, 200, "image/png", png(0x1565C0, true));
            return;
        } else if (partes[0].equals("imagenes") && partes.length == 2 && Long.parseLong(partes[1]) > 0) {
            int[] colores = {0xC62828, 0x2E7D32, 0xF9A825, 0x6A1B9A, 0x00838F};
            enviar(ex, 200, "image/png", png(colores[(int) (Long.parseLong(partes[1]) % colores.length)], false));
            return;
        } else if (partes[0].equals("ficheros") && partes.length == 2 && datos.getJSONObject("ficheros").has(partes[1])) {
            enviar(ex, 200, "application/octet-stream", datos.getJSONObject("ficheros").getString(partes[1]).getBytes("UTF-8"));
            return;
        } else if (ruta.equals("presencia/salir")) {
            r = salir(sesion.agente, par);
        } else if (ruta.equals("gps/guardar")) {
            JSONObject posicion = new JSONObject(par.get("posicion"));
            JSONObject fila = new JSONObject();
            fila.put("id_agente", sesion.agente);
            fila.put("fecha_hora", Tablas.ahora());
            fila.put("latitud", posicion.getDouble("latitud"));
            fila.put("longitud", posicion.getDouble("longitud"));
            tablas.insertar("posiciones", fila);
            r = ok();
        } else if (ruta.equals("gps/cercanos")) {
            r = cercanos(new JSONObject(par.get("posicion")));
        } else if (ruta.equals("pedir/cobrar")) {
            r = cobrar(sesion.agente, new JSONObject(par.get("cobro")));
        } else if (partes[0].equals("tpv") && partes.length == 3) {
            r = tpv(partes[1], Long.parseLong(partes[2]), par);
        } else if (partes.length >= 2 && partes[1].equals("listar") && tablas.existe(partes[0])) {
            r = tablas.listar(partes[0], new JSONArray(opcion(par, "campos", "[]")),
                    new JSONObject(opcion(par, "filtro", "{}")), par.containsKey("orden") ? new JSONObject(par.get("orden")) : null);
        } else if (partes.length >= 2 && partes[1].equals("guardar") && tablas.existe(partes[0])) {
            long id = tablas.guardar(partes[0], partes.length > 2 ? Long.parseLong(partes[2]) : 0,
                    new JSONArray(opcion(par, "campos", "[]")), new JSONArray(opcion(par, "datos", "[]")));
            if (id > 0) {
                r = ok();
                r.put("id", id);
                r.put("cod", tablas.buscar(partes[0], id).getString("cod"));
            }
        }
        if (r == null)
            enviar(ex, 404, JSON, error());
        else
            enviar(ex, 200, JSON, r.toString().getBytes("UTF-8"));
    }

    /** Key, then sign-in with md5(password + key): the agent, its flags and one mX for each module off. */
    JSONObject login(Sesion sesion, int n, Map<String, String> par) throws Exception {
        String llave = sesion.llave;
        sesion.llave = null;
        JSONObject r = new JSONObject();
        if (!par.containsKey("usr")) {
            sesion.llave = UUID.randomUUID().toString().replace("-", "");
            r.put("llave", sesion.llave);
            return r;
        }
        JSONObject usuario = usuario(par.get("usr"));
        boolean instalada = false;
        for (int i = 0; usuario != null && i < usuario.getJSONArray("instalaciones").length(); i++)
            instalada |= usuario.getJSONArray("instalaciones").getInt(i) == n;
        if (!instalada || llave == null || !md5(usuario.getString("clave") + llave).equals(par.get("clave"))) {
            r.put("estado", "error");
            return r;
        }
        sesion.agente = usuario.getLong("agente");
        sesion.instalacion = n;
        JSONObject agente = tablas.buscar("agentes", sesion.agente);
        if (par.containsKey("idGCM") && agente != null) agente.put("idGCM", par.get("idGCM"));
        if (presencia(sesion.agente) == null) {
            JSONObject presencia = new JSONObject();
            presencia.put("id_agente", sesion.agente);
            presencia.put("entrada", Tablas.ahora());
            presencia.put("salida", "");
            tablas.insertar("presencias", presencia);
        }
        r.put("estado", "ok");
        r.put("agente", sesion.agente);
        for (String clave : new String[]{"cantidadSinCargo", "articulosHabituales", "existenciasAlmacen"})
            r.put(clave, String.valueOf(usuario.optBoolean(clave)));
        for (String clave : new String[]{"seriePedidosHabituales", "clientesAgente", "resumenesAgente"})
            r.put(clave, usuario.optLong(clave));
        JSONArray apagados = usuario.optJSONArray("modulosApagados");
        for (int i = 0; apagados != null && i < apagados.length(); i++)
            r.put(apagados.getString(i), "false");
        return r;
    }

    /** Without fecha: the open attendance (entrada, salida = now) if any; with fecha: closes it. */
    JSONObject salir(long agente, Map<String, String> par) throws JSONException {
        JSONObject abierta = presencia(agente);
        JSONObject r = ok();
        if (par.containsKey("fecha")) {
            if (abierta != null) abierta.put("salida", Tablas.normalizar(par.get("fecha")));
        } else if (abierta != null) {
            r.put("entrada", Tablas.mostrar(abierta.getString("entrada")));
            r.put("salida", Tablas.mostrar(Tablas.ahora()));
        }
        return r;
    }

    JSONObject presencia(long agente) {
        for (JSONObject fila : tablas.filas("presencias"))
            if (fila.optLong("id_agente") == agente && fila.optString("salida").isEmpty()) return fila;
        return null;
    }

    /** Clients with coordinates, nearest first, in metres by MyGoogleAPI.distancia's formula. */
    JSONObject cercanos(JSONObject posicion) throws JSONException {
        final Map<JSONObject, Double> distancias = new HashMap<>();
        List<JSONObject> personas = new ArrayList<>();
        for (JSONObject persona : tablas.filas("personas")) {
            double latitud = persona.optDouble("latitud", 0), longitud = persona.optDouble("longitud", 0);
            if (latitud == 0 && longitud == 0) continue;
            distancias.put(persona, distancia(posicion.getDouble("latitud"), posicion.getDouble("longitud"), latitud, longitud));
            personas.add(persona);
        }
        Collections.sort(personas, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distancias.get(a), distancias.get(b));
            }
        });
        JSONArray listado = new JSONArray();
        for (int i = 0; i < personas.size() && i < Tablas.PAGINA; i++) {
            JSONObject o = new JSONObject();
            o.put("id", personas.get(i).getLong("id"));
            o.put("distancia", distancias.get(personas.get(i)).longValue());
            listado.put(o);
        }
        JSONObject r = ok();
        r.put("listado", listado);
        return r;
    }

    static double distancia(double latitud1, double longitud1, double latitud2, double longitud2) {
        double latitudInc = Math.abs(latitud1 - latitud2);
        double mediaLatitud = Math.max(Math.abs(latitud1), Math.abs(latitud2));
        double longitudInc = Math.abs(longitud1 - longitud2);
        return Math.floor(Math.sqrt(Math.pow(latitudInc * 6371000 * Math.PI / 180, 2)
                + Math.pow(Math.cos(mediaLatitud * Math.PI / 180) * 6371000 * longitudInc * Math.PI / 180, 2)) + 0.5);
    }

    /** HacerCobroActivity's payment: a cobros row for today, and the amount added to the linked documents' cobrado. */
    JSONObject cobrar(long agente, JSONObject cobro) throws JSONException {
        List<JSONObject> documentos = new ArrayList<>();
        enlazar(documentos, "pedidosV", cobro.optLong("idPed"));
        enlazar(documentos, "albaranesV", cobro.optLong("idAlb"));
        JSONArray ids = cobro.optJSONArray("idAlbs");
        for (int i = 0; ids != null && i < ids.length(); i++) enlazar(documentos, "albaranesV", ids.getLong(i));
        ids = cobro.optJSONArray("idFac");
        for (int i = 0; ids != null && i < ids.length(); i++) enlazar(documentos, "facturasV", ids.getLong(i));
        long persona = cobro.optLong("persona");
        if (persona == 0 && !documentos.isEmpty()) persona = documentos.get(0).optLong("id_persona");
        double importe = cobro.optDouble("importe", 0);
        JSONObject fila = new JSONObject();
        fila.put("fecha", Tablas.hoy());
        fila.put("id_agente", agente);
        fila.put("id_persona", persona);
        fila.put("id_medio_pago", cobro.optLong("medioPago"));
        fila.put("importe", importe);
        fila.put("concepto", cobro.optString("concepto"));
        fila.put("comentario", cobro.optString("comentario"));
        fila.put("id_pedido", cobro.optLong("idPed"));
        fila.put("id_albaran", cobro.optLong("idAlb"));
        tablas.insertar("cobros", fila);
        double resto = importe;
        for (int i = 0; i < documentos.size(); i++) {
            JSONObject documento = documentos.get(i);
            double cobrado = documento.optDouble("cobrado", 0);
            double parte = i == documentos.size() - 1 ? resto : Math.min(resto, documento.optDouble("total", 0) - cobrado);
            documento.put("cobrado", redondear(cobrado + parte));
            resto -= parte;
        }
        JSONObject r = ok();
        r.put("id", fila.getLong("id"));
        return r;
    }

    void enlazar(List<JSONObject> documentos, String tabla, long id) {
        JSONObject documento = tablas.buscar(tabla, id);
        if (id > 0 && documento != null) documentos.add(documento);
    }

    /** tpv/plano/<plan>, tpv/pantalla/<screen>, tpv/tique/<table>, tpv/agregar/<table>. */
    JSONObject tpv(String accion, long id, Map<String, String> par) throws JSONException {
        JSONObject r = ok();
        JSONArray listado = new JSONArray();
        if (accion.equals("plano")) {
            for (JSONObject lugar : tablas.filas("lugares"))
                if (lugar.optLong("id_plano") == id) {
                    JSONObject o = new JSONObject();
                    o.put("id", lugar.getLong("id"));
                    o.put("nombre", lugar.getString("nombre"));
                    o.put("ocupado", !lineas(lugar.getLong("id")).isEmpty());
                    listado.put(o);
                }
        } else if (accion.equals("pantalla")) {
            JSONObject pantalla = tablas.buscar("pantallas_TPV", id);
            if (pantalla == null) return null;
            r.put("ancho", pantalla.getInt("ancho"));
            r.put("alto", pantalla.getInt("alto"));
            for (JSONObject boton : tablas.filas("botones_TPV"))
                if (boton.optLong("id_pantalla") == id) {
                    JSONObject articulo = tablas.buscar("articulos", boton.optLong("id_articulo"));
                    JSONObject o = new JSONObject();
                    o.put("id", articulo != null ? articulo.getLong("id") : boton.getLong("id"));
                    o.put("padre", boton.optLong("padre"));
                    o.put("x", boton.getInt("x"));
                    o.put("y", boton.getInt("y"));
                    o.put("articulo", articulo != null);
                    o.put("nombre", articulo != null && boton.optString("nombre").isEmpty()
                            ? articulo.getString("descripcion") : boton.optString("nombre"));
                    o.put("imagen", articulo != null ? articulo.optLong("id_imagen") : 0);
                    listado.put(o);
                }
        } else if (accion.equals("tique")) {
            double total = 0;
            for (JSONObject linea : lineas(id)) {
                JSONObject o = new JSONObject();
                o.put("articulo", linea.getInt("cantidad") + "x " + linea.getString("descripcion"));
                o.put("importe", linea.getDouble("importe"));
                total += linea.getDouble("importe");
                listado.put(o);
            }
            r.put("total", redondear(total));
        } else if (accion.equals("agregar")) {
            JSONArray articulos = new JSONArray(par.get("articulos"));
            for (int i = 0; i < articulos.length(); i++) {
                JSONObject articulo = tablas.buscar("articulos", articulos.getJSONObject(i).getLong("id"));
                if (articulo == null) continue;
                int cantidad = articulos.getJSONObject(i).getInt("cantidad");
                JSONObject linea = new JSONObject();
                linea.put("id_lugar", id);
                linea.put("id_articulo", articulo.getLong("id"));
                linea.put("descripcion", articulo.getString("descripcion"));
                linea.put("cantidad", cantidad);
                linea.put("precio", articulo.getDouble("pvp1"));
                linea.put("importe", redondear(cantidad * articulo.getDouble("pvp1")));
                tablas.insertar("lineas_tique", linea);
            }
            return r;
        } else {
            return null;
        }
        r.put("listado", listado);
        return r;
    }

    List<JSONObject> lineas(long lugar) {
        List<JSONObject> lineas = new ArrayList<>();
        for (JSONObject linea : tablas.filas("lineas_tique"))
            if (linea.optLong("id_lugar") == lugar) lineas.add(linea);
        return lineas;
    }

    JSONObject usuario(String email) throws JSONException {
        JSONArray usuarios = datos.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++)
            if (usuarios.getJSONObject(i).getString("email").equalsIgnoreCase(email)) return usuarios.getJSONObject(i);
        return null;
    }

    JSONObject instalacion(int numero) throws JSONException {
        JSONArray instalaciones = datos.getJSONArray("instalaciones");
        for (int i = 0; i < instalaciones.length(); i++)
            if (instalaciones.getJSONObject(i).getInt("numero") == numero) return instalaciones.getJSONObject(i);
        return null;
    }

    /** A small placeholder PNG: one solid circle or square. */
    static byte[] png(int color, boolean circulo) throws IOException {
        BufferedImage imagen = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = imagen.createGraphics();
        g.setColor(new Color(color));
        if (circulo) g.fillOval(4, 4, 56, 56);
        else g.fillRect(8, 8, 48, 48);
        g.dispose();
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        ImageIO.write(imagen, "png", salida);
        return salida.toByteArray();
    }

    static Map<String, String> parametros(String texto) throws IOException {
        Map<String, String> par = new HashMap<>();
        if (texto == null || texto.isEmpty()) return par;
        for (String uno : texto.split("&")) {
            String[] partes = uno.split("=", 2);
            par.put(URLDecoder.decode(partes[0], "UTF-8"), partes.length > 1 ? URLDecoder.decode(partes[1], "UTF-8") : "");
        }
        return par;
    }

    static String opcion(Map<String, String> par, String clave, String porDefecto) {
        return par.containsKey(clave) ? par.get(clave) : porDefecto;
    }

    static byte[] leer(InputStream in) throws IOException {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            salida.write(buffer, 0, n);
        return salida.toByteArray();
    }

    static void enviar(HttpExchange ex, int codigo, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, cuerpo.length);
        OutputStream os = ex.getResponseBody();
        os.write(cuerpo);
        os.close();
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("estado", "ok");
    }

    static byte[] error() throws IOException {
        return "{\"estado\":\"error\"}".getBytes("UTF-8");
    }

    static double redondear(double importe) {
        return Math.round(importe * 100) / 100.0;
    }

    static String md5(String texto) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(texto.getBytes("UTF-8")))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
