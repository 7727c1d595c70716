package almacenllaves;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android key store, the JCA provider "AndroidKeyStore" that the system
 * installs on a device and that Robolectric, the host here, lacks (Utilidades keeps the remembered
 * password with its key). It makes AES keys with KeyGenerator under a KeyGenParameterSpec's alias
 * and keeps them in this process's memory for KeyStore "AndroidKeyStore". The tests install it
 * (PruebaBase), as the system does on a device.
 */
public class AlmacenLlaves extends Provider {
    /**
     * Keys last only while this process runs and are shared by every Almacen instance. A device's
     * AndroidKeyStore keeps them across restarts.
     */
    static final Map<String, SecretKey> LLAVES = new ConcurrentHashMap<>();

    public AlmacenLlaves() {
        super("AndroidKeyStore", "1.0", "Sustituto del almacén de llaves de Android");
        put("KeyStore.AndroidKeyStore", Almacen.class.getName());
        put("KeyGenerator.AES", Generador.class.getName());
    }

    /** KeyGenerator "AES": a random key of the spec's size (256 bits unless given), kept under its alias. */
    public static class Generador extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            // Read by name: the spec may come from another Robolectric sandbox's class loader.
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int tamano = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (tamano > 0) bits = tamano;
            } catch (Exception e) {
                throw new InvalidAlgorithmParameterException("se espera un KeyGenParameterSpec", e);
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("se espera un KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("se espera un KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            // getEncoded gives this key's bytes, and the spec's purposes and modes are ignored.
            // Keys from a device's AndroidKeyStore give null and are limited to those purposes.
            SecretKey llave = new SecretKeySpec(bytes, "AES");
            LLAVES.put(alias, llave);
            return llave;
        }
    }

    /** KeyStore "AndroidKeyStore": the keys made above, by alias; nothing to load or store. */
    public static class Almacen extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return LLAVES.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return LLAVES.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return LLAVES.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            LLAVES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(LLAVES.keySet());
        }

        @Override
        public int engineSize() {
            return LLAVES.size();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("las llaves se hacen con KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("las llaves se hacen con KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("sin certificados");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("se guarda en memoria");
        }
    }
}
