// Stand-in for the payment server: an HTTP server on loopback that answers the SDK's trade requests
// (POST appTrade) for the orders that it was given.
package payserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

public class PaymentServer {

  private final KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
  private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
  // pay token -> channel -> pay data
  private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

  public PaymentServer() throws IOException, GeneralSecurityException {
    server.createContext("/appTrade", this::appTrade);
    server.start();
  }

  public String url() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
  }

  public String publicKey() {
    return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
  }

  // Takes an order: the pay data of each channel that may pay it; gives its pay token.
  public String order(Map<String, String> payData) {
    String token = UUID.randomUUID().toString();
    orders.put(token, payData);
    return token;
  }

  public void stop() {
    server.stop(0);
  }

  // A known order gets the channel's pay data encrypted with DESede/CBC: the key is the first 24
  // bytes of the nonce, the IV its last 8. The answer is in GBK.
  private void appTrade(HttpExchange exchange) throws IOException {
    JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String payData = orders.getOrDefault(request.getString("pay_token"), Map.of()).get(request.getString("channel"));
    JSONObject answer = new JSONObject();
    if (payData == null) {
      answer.put("return_code", "ORDER_INVALID");
      answer.put("return_msg", "订单无效");
    } else {
      try {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] nonce = cipher.doFinal(Base64.getDecoder().decode(request.getString("nonce_str")));
        cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(nonce, 24), "DESede"),
            new IvParameterSpec(Arrays.copyOfRange(nonce, nonce.length - 8, nonce.length)));
        answer.put("return_code", "SUCCESS");
        answer.put("trans_key", UUID.randomUUID().toString());
        answer.put("info", Base64.getEncoder().encodeToString(cipher.doFinal(payData.getBytes(StandardCharsets.UTF_8))));
      } catch (GeneralSecurityException e) {
        throw new IOException(e);
      }
    }
    byte[] body = answer.toJSONString().getBytes(Charset.forName("GBK"));
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
