/*
 * Encrypts and decrypts strings with a key derived from a password string and a salt. deriveKey
 * turns the key string into a SecretKey using the iteration count, key length and algorithm names
 * that the constructor reads from CoreMod. A Cipher with the configured transformation and the
 * given IV then processes UTF-8 bytes, and ciphertext travels as unwrapped Base64. createIntent
 * ties these together: it makes a fresh salt and IV, picks the legacy or inner key from the device
 * version code, encrypts CoreMod's NS value and packs all three into an Intent. If the constructor
 * fails to load settings, the fields keep their Java defaults (null or 0).
 */
package com.zalmetix.decatur.object;

import android.content.Intent;
import android.util.Base64;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.log.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CoreEncryption extends CoreInterfaceObject {

    /**
     * Fixed salt for the two-argument overloads; the same 8-byte length that generateSalt
     * produces.
     */
    private static final byte[] EMPTY_SALT = new byte[8];
    /**
     * Fixed IV for the two-argument overloads; the same 16-byte length that generateIV produces.
     */
    private static final byte[] EMPTY_IV = new byte[16];

    private String secretKeyAlgorithm;
    private String cipherTransformation;
    private String innerKey;
    private String legacyKey;
    private String sessionKey;

    private String keySpecAlgorithm;
    private int versionCode;
    private int iterationCount;
    private int keyLength;

    /**
     * Only reverses text made by the two-argument encrypt with the same key string, because both
     * use the same fixed salt and IV.
     */
    public String decrypt(String cipherText, String key) {
        return decrypt(cipherText, key, EMPTY_SALT, EMPTY_IV);
    }

    public String encrypt(String plaintext, String key) {
        return encrypt(plaintext, key, EMPTY_SALT, EMPTY_IV);
    }

    /**
     * NO_WRAP decoding matches the format encrypt produces; input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public String decrypt(String cipherText, String key, byte[] salt, byte[] iv) {
        final SecretKey derivedKey = deriveKey(key, salt);
        return decrypt(Base64.decode(cipherText, Base64.NO_WRAP), derivedKey, iv);
    }

    public String encrypt(String plaintext, String key, byte[] salt, byte[] iv) {
        final SecretKey derivedKey = deriveKey(key, salt);
        return encrypt(plaintext, derivedKey, iv);
    }

    /**
     * The whole buffer is processed in one doFinal. A wrong key, IV or padding raises a
     * GeneralSecurityException, which is rethrown unchecked, so callers must catch
     * RuntimeException rather than a checked type.
     */
    public String decrypt(byte[] cipherText, SecretKey key, byte[] iv) {
        try {
            final Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] plainTextBytes = cipher.doFinal(cipherText);
            return new String(plainTextBytes, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * NO_WRAP keeps the Base64 output free of line breaks, so it fits in one string or extra; a
     * null plaintext fails with NullPointerException at getBytes.
     */
    public String encrypt(String plaintext, SecretKey key, byte[] iv) {
        try {
            final Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] cipherText = cipher.doFinal(plaintext.getBytes("UTF-8"));
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every setting is read per user through tagged lookups, with -1 as the int default and "" as
     * the string default. If getUserID or any lookup throws, the error is only logged; fields not
     * yet read stay null or 0, and the object is still built.
     */
    public CoreEncryption(CoreInterfaceable coreObject) {
        super(coreObject);
        try {
            int userID = getUserID();
            iterationCount = getCoreMod().getTaggedInt(userID, 541, -1);
            keyLength = getCoreMod().getTaggedInt(userID, 542, -1);
            versionCode = getCoreMod().getTaggedInt(userID, 543, -1);
            secretKeyAlgorithm = getCoreMod().getTaggedString(userID, 535, "");
            cipherTransformation = getCoreMod().getTaggedString(userID, 536, "");
            innerKey = getCoreMod().getTaggedString(userID, 537, "");
            legacyKey = getCoreMod().getTaggedString(userID, 538, "");
            sessionKey = getCoreMod().getTaggedString(userID, 540, "");
            keySpecAlgorithm = getCoreMod().getTaggedString(userID, 539, "");
        } catch (Exception e) {
            Log.e("CoreEncryption", "Exception occurred while creating CoreEncryption: " + Log.getStackTrace(e));
        }
    }

    /**
     * The same key string, salt and settings always give the same key, which is why the salt must
     * travel with the ciphertext. keyLength goes to PBEKeySpec, which counts it in bits. The
     * derived bytes are rewrapped under keySpecAlgorithm so that Cipher.init gets a key of that
     * algorithm.
     */
    private SecretKey deriveKey(String key, byte[] salt) {
        try {
            final PBEKeySpec keySpec = new PBEKeySpec(key.toCharArray(), salt, iterationCount, keyLength);
            final SecretKey secret = SecretKeyFactory.getInstance(secretKeyAlgorithm).generateSecret(keySpec);
            final byte[] derivedKey = secret.getEncoded();
            return new SecretKeySpec(derivedKey, keySpecAlgorithm);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

    }

    public Intent createIntent(int deviceVersionCode) {
        Intent retVal = new Intent();
        // generate cryptographically secure data
        byte[] salt = generateSalt();
        byte[] iv = generateIV();
        // The legacy flag must be recomputed the same way by whoever decrypts, or decryptValue
        // will use the other key.
        boolean hasCompatibilityMode = isLegacyUtils(deviceVersionCode);
        // generate cipher message
        String cipherText = encryptValue(String.valueOf(getCoreMod().getNSValue()), hasCompatibilityMode, salt, iv);
        // save them to intent
        retVal.putExtra("SALT", salt);
        // A receiver needs the SALT, IV and VALUE extras, plus the same legacy choice, to call
        // decryptValue.
        retVal.putExtra("IV", iv);
        retVal.putExtra("VALUE", cipherText);

        return retVal;
    }

    /**
     * The legacy flag must match the one used at encryption; with the other key, decryption fails
     * with a RuntimeException or yields garbage.
     */
    public String decryptValue(String value, boolean legacy, byte[] salt, byte[] iv) {
        String keyToUse = legacy ? legacyKey : innerKey;
        return decrypt(value, keyToUse, salt, iv);
    }

    /**
     * Holds no CoreMod resources, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }

    public String encryptValue(String value, boolean legacy, byte[] salt, byte[] iv) {
        String keyToUse = legacy ? legacyKey : innerKey;
        return encrypt(value, keyToUse, salt, iv);
    }

    /**
     * Uses a new SecureRandom on each call, so every call returns 16 fresh random bytes.
     */
    public byte[] generateIV() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }

    /**
     * Returns 8 fresh random bytes per call, the same length as the fixed salt.
     */
    public byte[] generateSalt() {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * These getters return the raw settings as loaded: -1 or "" when a tag was absent, or the Java
     * default if loading failed.
     */
    public int getCNT() {
        return iterationCount;
    }

    public String getCP() {
        return cipherTransformation;
    }

    public String getIK() {
        return innerKey;
    }

    public String getLK() {
        return legacyKey;
    }

    public int getLNGTH() {
        return keyLength;
    }

    public String getSK() {
        return sessionKey;
    }

    public String getSKA() {
        return secretKeyAlgorithm;
    }

    public String getSKS() {
        return keySpecAlgorithm;
    }

    public int getVC() {
        return versionCode;
    }

    /**
     * For example, with a configured versionCode of 10, a device at 9 gets true and the legacy
     * key, while a device at 10 or higher gets the inner key.
     */
    public boolean isLegacyUtils(int deviceVersionCode) {
        return deviceVersionCode < versionCode;
    }

}
