/*
 * Holds one trade call. HttpUtils sends Request as JSON, and Response receives trans_key and info
 * from the answer. Request is an inner class, so shot returns the appTrade that owns it and a
 * setter chain can end on the whole model; Response is static. setNonce_str encrypts the nonce
 * with the server's RSA key, and getInfo decrypts the pay data with Triple DES.
 */
package com.ixmeto.sdk.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class appTrade {

  public final Request request = new Request();
  public final Response response = new Response();

  public class Request {
    public String sub_appid;
    public String pay_token;
    public String nonce_str;
    public String channel;

    public Request setSub_appid(String sub_appid) {
      this.sub_appid = sub_appid;
      return this;
    }

    public Request setPay_token(String pay_token) {
      this.pay_token = pay_token;
      return this;
    }

    // publicKey: the server's RSA key, X.509 in Base64.
    public Request setNonce_str(String nonce, String publicKey) {
      try {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
            .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        // PKCS#1 padding allows at most the key length in bytes minus 11, so 245 bytes for a
        // 2048-bit key. NO_WRAP keeps the Base64 on one line inside the JSON.
        nonce_str = Base64.encodeToString(cipher.doFinal(nonce.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
      } catch (GeneralSecurityException e) {
        throw new IllegalArgumentException(e);
      }
      return this;
    }

    public Request setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public appTrade shot() {
      return appTrade.this;
    }

    public String getChannelByName() {
      return channel;
    }
  }

  public static class Response {
    public String trans_key;
    public String info;

    // The pay data, DESede/CBC: the key is the first 24 bytes of uuid.
    public String getInfo(String uuid, String iv) {
      try {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // Arrays.copyOf cuts a longer uuid to 24 bytes and pads a shorter one with zero bytes. The
        // IV must be 8 bytes, the DESede block size.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(uuid.getBytes(StandardCharsets.UTF_8), 24), "DESede"),
            new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(info, Base64.DEFAULT)), StandardCharsets.UTF_8);
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
