/*
 * Decrypts data with an RSA public key given as X.509-encoded bytes, using RSA in ECB mode with
 * PKCS#1 padding.
 */
package com.pelvolio.sdk.core.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 工具
 *
 */
public class RSAUtil {
    /**
     * 加密算法RSA
     */
    private static String Key_ALGORITHM = "RSA";

    /**
     * 获取公钥的key
     */
    private static String Public_Key = "RSAPublicKey";
    /**
     * 获取私钥的key
     */
    private static String Private_Key = "RSAPrivateKey";


    /**
     * 密钥长度
     */
    private static int Key_Size = 512;


    /**
     * Parses the key through KeyFactory, initialises the cipher in DECRYPT_MODE and decrypts
     * everything in one doFinal. The input must therefore be a single block no longer than the key
     * modulus. Parse, padding or size failures propagate as exceptions.
     */
    public static byte[] decryptByPublicKey(byte[] publicKey, byte[] encryptedData)
            throws Exception {
        // 解析公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(Key_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicK);

        byte[] plaintext = cipher.doFinal(encryptedData);

        return plaintext;
    }


}
