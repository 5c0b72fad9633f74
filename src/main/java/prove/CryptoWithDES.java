/*
 * Encrypts strings to bytes and decrypts them back with a password-based DES cipher built from a
 * passphrase. The constructor derives one key and sets up two ciphers with the same salt and
 * iteration count, one for each direction. The two must stay paired: the bytes from encrypt can
 * only be read by decrypt on an instance made with the same passphrase.
 */
package prove;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CryptoWithDES {

  /**
   * Set up once in the constructor and reused by every encrypt call; dcipher does the same for
   * decrypt.
   */
  private Cipher ecipher;
  private Cipher dcipher;

  // 8-byte Salt (placeholder)
  private static byte[] SALT = {
    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
  };

  // Iteration count
  private static int ITERATION = 19;

  /**
   * If any step of deriving the key or setting up the ciphers throws, the exception is swallowed
   * and the cipher fields may stay null.
   */
  public CryptoWithDES(String passPhrase) {
    // Create the key
    KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), SALT, ITERATION);
    try {
      SecretKey key = SecretKeyFactory.
          getInstance("PBEWithMD5AndDES").
          generateSecret(keySpec);
      ecipher = Cipher.getInstance(key.getAlgorithm());
      dcipher = Cipher.getInstance(key.getAlgorithm());

      // Prepare the parameter to the ciphers
      AlgorithmParameterSpec paramSpec = new PBEParameterSpec(SALT, ITERATION);

      // Create the ciphers
      ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
      // Both ciphers need the same salt and iteration count, or decryption will not reproduce the
      // plaintext.
      dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
    }
    catch (InvalidKeySpecException e) {}
    catch (NoSuchAlgorithmException e) {}
    catch (NoSuchPaddingException e) {}
    catch (InvalidKeyException e) {}
    catch (InvalidAlgorithmParameterException e) {}
  }

  /**
   * Returns null when the input has a bad block length or bad padding, for example bytes that do
   * not come from encrypt on a matching instance. The text is rebuilt with the platform's default
   * charset.
   */
  public String decrypt(byte[] en_message) {
    byte[] dec = null;
    try {
       dec = dcipher.doFinal(en_message);
      return  new String(dec);
    }
    catch (IllegalBlockSizeException e) {}
    catch (BadPaddingException e) {}
    return null;
  }

  public byte[] encrypt(String message) {
    // Uses the default charset, which matches the one decrypt uses to rebuild the string.
    byte[] msg =  message.getBytes();
    byte[] enc = null;
    try {
      enc = ecipher.doFinal(msg);
      return  enc ;
    }
    catch (IllegalBlockSizeException e) {}
    catch (BadPaddingException e) {}
    return null;
  }

  /**
   * Round trip: the phrase is encrypted, the bytes are turned into a string, and the bytes are
   * decrypted again.
   */
  public static void main(String args[])  {
    CryptoWithDES c = new CryptoWithDES("Chiave privata");
    String str = "Stringa segreta";

    // Encryption, decryption
byte[] tmp=(c.encrypt(str) );
String str3 = new String(tmp);
c.decrypt(tmp);

      int a=0;


  }
}
