/*
 * Keeps named tables of JSON rows in memory, built from a JSON object whose keys are table names,
 * and turns any seed text such as "hoy-1 10:30" into that date counted from the current day.
 * listar keeps the rows that pass every condition in the filter, optionally sorts them on one
 * field, and returns at most 50 of them starting at "inicio". Each returned row goes through
 * salida, which expands pointer fields into {id, cod, nombre} of the row they point to and shows
 * dates as dd-MM-yyyy. guardar inserts a row when id <= 0, or updates an existing one. It stores
 * pointer fields as longs, with 0 when the value is not a number, and stores dates as yyyy-MM-dd
 * HH:mm:ss. Comparisons try dates first, then numbers, then text without regard to case.
 */
package servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the database behind the installation web service: the generic tables that
 * <tabla>/listar/ and <tabla>/guardar/<id> read and change (see Servidor). Rows are kept in memory,
 * loaded from the seed file; dates are kept as yyyy-MM-dd[ HH:mm:ss] and answered as
 * dd-MM-yyyy[ HH:mm]. A seed date "hoy", "hoy-1", "hoy+2 10:30"... is the server's start day.
 */
class Tablas {
    static final int PAGINA = 50;
    static final Pattern ISO = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?");
    static final Pattern ES = Pattern.compile("\\d{2}-\\d{2}-\\d{4}( \\d{2}:\\d{2}(:\\d{2})?)?");
    static final Pattern RELATIVA = Pattern.compile("hoy([+-]\\d+)?( \\d{2}:\\d{2})?");
    /** Fields that point to a row of another table, and that table. */
    static final Map<String, String> PUNTEROS = new HashMap<>();
    static {
        String[][] p = {{"persona", "personas"}, {"id_persona", "personas"}, {"responsable", "agentes"},
                {"responsable_inicial", "agentes"}, {"anotador", "agentes"}, {"agente", "agentes"},
                {"tipo", "tipos_incidencias"}, {"clasificacion", "clasificaciones_incidencias"},
                {"id_incidencia", "incidencias"}, {"id_provincia", "provincias"}, {"id_tarifa", "tarifas"},
                {"id_forma_pago", "formas_pago"}, {"id_medio_pago", "medios_pago"}, {"id_ruta", "rutas"},
                {"id_articulo", "articulos"}, {"id_almacen", "almacenes"}, {"id_pedido", "pedidosV"},
                {"id_albaran", "albaranesV"}, {"id_plano", "planos"}, {"id_pantalla", "pantallas_TPV"},
                {"id_lugar", "lugares"}};
        for (String[] par : p) PUNTEROS.put(par[0], par[1]);
    }

    final Map<String, List<JSONObject>> tablas = new LinkedHashMap<>();

    Tablas(JSONObject datos) throws JSONException {
        Iterator<String> nombres = datos.keys();
        while (nombres.hasNext()) {
            String nombre = nombres.next();
            JSONArray filas = datos.getJSONArray(nombre);
            List<JSONObject> lista = new ArrayList<>();
            for (int i = 0; i < filas.length(); i++) {
                JSONObject fila = filas.getJSONObject(i);
                Iterator<String> campos = fila.keys();
                while (campos.hasNext()) {
                    String campo = campos.next();
                    Matcher m = RELATIVA.matcher(fila.optString(campo));
                    if (fila.get(campo) instanceof String && m.matches()) {
                        LocalDate dia = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                        fila.put(campo, dia + (m.group(2) == null ? "" : m.group(2) + ":00"));
                    }
                }
                lista.add(fila);
            }
            tablas.put(nombre, lista);
        }
    }

    boolean existe(String tabla) {
        return tablas.containsKey(tabla);
    }

    List<JSONObject> filas(String tabla) {
        List<JSONObject> filas = tablas.get(tabla);
        return filas == null ? new ArrayList<JSONObject>() : filas;
    }

    JSONObject buscar(String tabla, long id) {
        for (JSONObject fila : filas(tabla))
            if (fila.optLong("id") == id) return fila;
        return null;
    }

    /** Adds the row with the next id; its cod is that id. */
    JSONObject insertar(String tabla, JSONObject fila) throws JSONException {
        List<JSONObject> filas = tablas.get(tabla);
        if (filas == null) tablas.put(tabla, filas = new ArrayList<>());
        long id = 0;
        for (JSONObject f : filas) id = Math.max(id, f.optLong("id"));
        fila.put("id", id + 1);
        fila.put("cod", String.valueOf(id + 1));
        filas.add(fila);
        return fila;
    }

    JSONObject listar(String tabla, JSONArray campos, JSONObject filtro, JSONObject orden) throws JSONException {
        List<JSONObject> elegidas = new ArrayList<>();
        JSONArray condiciones = filtro.optJSONArray("filtro");
        for (JSONObject fila : filas(tabla)) {
            boolean vale = true;
            for (int i = 0; condiciones != null && i < condiciones.length() && vale; i++)
                vale = cumple(fila, condiciones.getJSONObject(i));
            if (vale) elegidas.add(fila);
        }
        if (orden != null && orden.has("campo")) {
            final String campo = orden.getString("campo");
            final int signo = orden.optString("orden").equalsIgnoreCase("DESC") ? -1 : 1;
            Collections.sort(elegidas, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return signo * comparar(texto(a, campo), texto(b, campo));
                }
            });
        }
        JSONArray listado = new JSONArray();
        int inicio = filtro.optInt("inicio", 0);
        for (int i = inicio; i < elegidas.size() && i < inicio + PAGINA; i++)
            listado.put(salida(elegidas.get(i), campos));
        JSONObject respuesta = new JSONObject();
        respuesta.put("estado", "ok");
        respuesta.put("listado", listado);
        return respuesta;
    }

    /** id <= 0 inserts (a new incident gets entrada, a new observation fecha_hora = now). -1: no such row. */
    long guardar(String tabla, long id, JSONArray campos, JSONArray datos) throws JSONException {
        JSONObject fila;
        if (id <= 0) {
            fila = new JSONObject();
            if (tabla.equals("incidencias")) fila.put("entrada", ahora());
            if (tabla.startsWith("observaciones_")) fila.put("fecha_hora", ahora());
            insertar(tabla, fila);
        } else if ((fila = buscar(tabla, id)) == null) {
            return -1;
        }
        for (int i = 0; i < campos.length(); i++) {
            String campo = campos.getString(i);
            Object valor = datos.opt(i) == null ? "" : datos.opt(i);
            if (esPuntero(campo)) {
                try {
                    valor = Long.parseLong(String.valueOf(valor).trim());
                } catch (NumberFormatException e) {
                    valor = 0L;
                }
            } else if (valor instanceof String) {
                valor = normalizar((String) valor);
            }
            fila.put(campo, valor);
        }
        return fila.getLong("id");
    }

    boolean cumple(JSONObject fila, JSONObject condicion) throws JSONException {
        String campo = condicion.getString("campo");
        String valor = condicion.optString("valor");
        String texto = texto(fila, campo);
        switch (condicion.optInt("tipo")) {
            case 0:
                return comparar(texto, valor) == 0;
            case 2:
                if (!campo.equals("busqueda_rapida"))
                    return texto.toLowerCase().contains(valor.toLowerCase());
                // any text field; the phone is left to the app's own second search
                Iterator<String> campos = fila.keys();
                while (campos.hasNext()) {
                    String c = campos.next();
                    if (!c.equals("telefono") && !esPuntero(c) && fila.get(c) instanceof String
                            && ((String) fila.get(c)).toLowerCase().contains(valor.toLowerCase()))
                        return true;
                }
                return valor.isEmpty();
            case 3:
                return texto.isEmpty() || valor.isEmpty() || comparar(texto, valor) >= 0;
            case 4:
                return texto.isEmpty() || valor.isEmpty() || comparar(texto, valor) <= 0;
            case 10:
                for (String uno : valor.split(","))
                    if (!uno.trim().isEmpty() && comparar(texto, uno.trim()) == 0) return true;
                return false;
            case 12:
                return texto.isEmpty() || (esPuntero(campo) && texto.equals("0"));
            default:
                return true;
        }
    }

    /** The row's value as text; a pointer gives its id. */
    static String texto(JSONObject fila, String campo) {
        Object valor = fila.opt(campo);
        if (valor == null || valor == JSONObject.NULL) return esPuntero(campo) ? "0" : "";
        return String.valueOf(valor);
    }

    /** Dates (either form) by date, or by day when one of them has no time; numbers as numbers. */
    static int comparar(String a, String b) {
        a = normalizar(a);
        b = normalizar(b);
        if (ISO.matcher(a).matches() && ISO.matcher(b).matches()) {
            if (a.length() == 10 || b.length() == 10) return a.substring(0, 10).compareTo(b.substring(0, 10));
            return a.compareTo(b);
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    JSONObject salida(JSONObject fila, JSONArray campos) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", fila.getLong("id"));
        o.put("cod", fila.optString("cod"));
        for (int i = 0; i < campos.length(); i++) {
            String campo = campos.getString(i);
            if (campo.equals("id") || campo.equals("cod")) continue;
            Object valor = fila.opt(campo);
            if (esPuntero(campo))
                o.put(campo, puntero(campo, Long.parseLong(texto(fila, campo))));
            else if (valor == null || valor == JSONObject.NULL)
                o.put(campo, campo.startsWith("id_") ? (Object) 0 : "");
            else
                o.put(campo, valor instanceof String ? mostrar((String) valor) : valor);
        }
        return o;
    }

    /** {id, cod, nombre} of the row pointed to; nombre is left out when that row has none. */
    JSONObject puntero(String campo, long id) throws JSONException {
        String tabla = PUNTEROS.containsKey(campo) ? PUNTEROS.get(campo)
                : campo.startsWith("id_agente") ? "agentes" : "";
        JSONObject fila = buscar(tabla, id);
        JSONObject p = new JSONObject();
        p.put("id", id);
        if (fila == null) {
            p.put("cod", String.valueOf(id));
            p.put("nombre", "");
        } else {
            p.put("cod", fila.optString("cod"));
            if (fila.has("nombre")) p.put("nombre", fila.getString("nombre"));
            else if (fila.has("descripcion")) p.put("nombre", fila.getString("descripcion"));
        }
        return p;
    }

    static boolean esPuntero(String campo) {
        return PUNTEROS.containsKey(campo) || (campo.startsWith("id_") && !campo.equals("id_imagen"));
    }

    /** dd-MM-yyyy[ HH:mm[:ss]] or yyyy-MM-dd[ HH:mm[:ss]] -> yyyy-MM-dd[ HH:mm:ss]; other text as it is. */
    static String normalizar(String s) {
        if (ES.matcher(s).matches())
            s = s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2) + s.substring(10);
        if (ISO.matcher(s).matches() && s.length() == 16) s += ":00";
        return s;
    }

    /** yyyy-MM-dd -> dd-MM-yyyy; yyyy-MM-dd HH:mm:ss -> dd-MM-yyyy HH:mm; other text as it is. */
    static String mostrar(String s) {
        if (!ISO.matcher(s).matches()) return s;
        String fecha = s.substring(8, 10) + "-" + s.substring(5, 7) + "-" + s.substring(0, 4);
        return s.length() == 10 ? fecha : fecha + " " + s.substring(11, 16);
    }

    static String ahora() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String hoy() {
        return LocalDate.now().toString();
    }
}
