/*
 * Makes a DcSecurity instance act as the server: its public key goes to the script's base.shareKey
 * and the script's base.pubKey goes back to it, so both sides share a key. Then it checks that
 * what the script encrypts the server decrypts, that the script decrypts its own output, that a
 * bad key is refused and that rsaEncrypt gives one RSA block.
 */
package com.zendabex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dc.app.GameRun;
import com.dc.ee.dcsecurity.DcSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The key exchange and encryption functions of base (libdcsec): the game script shares keys with a
 * server and what it encrypts, the server decrypts; rsaEncrypt with the game's public key.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCryptoTest {

    /**
     * Returns the text between name=[ and the next ], failing the test if absent; a value that
     * itself holds ] would be cut short.
     */
    private static String printed(String out, String name) {
        Matcher m = Pattern.compile(name + "=\\[([^\\]]*)\\]").matcher(out);
        assertTrue(out, m.find());
        return m.group(1);
    }

    @Test
    public void keysShareAndEncryptBothWays() throws Exception {
        DcSecurity server = new DcSecurity();
        String[] serverKey = new String[1];
        // getSelfPublicKey fills serverKey[0] and returns an empty string on success, the same
        // convention putRemotePublicKey and decrypt use below.
        assertEquals("", server.getSelfPublicKey(serverKey));
        // Newlines in the server key are escaped so it stays one Lua string literal.
        GameRun run = GameRun.start(String.join("\n",
                "print('pub=[' .. base.pubKey() .. ']')",
                "print('shared=[' .. tostring(base.shareKey('" + serverKey[0].replace("\n", "\\n") + "')) .. ']')",
                "local a = base.aesEncrypt('secret text')",
                "print('aes=[' .. a .. ']')",
                "print('back=[' .. base.aesDecrypt(a) .. ']')",
                "print('gz=[' .. base.gzipEncrypt('zipped secret') .. ']')",
                "print('gzback=[' .. base.gzipDecrypt(base.gzipEncrypt('zipped secret')) .. ']')",
                "print('badkey=[' .. tostring(base.shareKey('no key')) .. ']')",
                "print('rsa=[' .. base.rsaEncrypt('hello') .. ']')",
                "print('done')"));
        try {
            String out = run.until(o -> o.contains("done"), 5000);
            assertEquals("true", printed(out, "shared"));
            assertEquals("", server.putRemotePublicKey(printed(out, "pub")));
            byte[][] plain = new byte[1][];
            assertEquals("", server.decrypt(plain, Base64.decode(printed(out, "aes"), Base64.DEFAULT)));
            assertArrayEquals("secret text".getBytes(), plain[0]);
            assertEquals("secret text", printed(out, "back"));
            assertEquals("", server.decrypt(plain, Base64.decode(printed(out, "gz"), Base64.DEFAULT)));
            // gzipEncrypt compresses before encrypting, so the server's plaintext still has to go
            // through GZipDecompressLuaFunction.decompress.
            assertEquals("zipped secret", new String(GZipDecompressLuaFunction.decompress(plain[0])));
            assertEquals("zipped secret", printed(out, "gzback"));
            // A malformed key makes shareKey return false.
            assertEquals("false", printed(out, "badkey"));
            // 128 bytes after Base64 decoding, the length of one block for a 1024-bit RSA key.
            assertEquals(128, Base64.decode(printed(out, "rsa"), Base64.DEFAULT).length);
        } finally {
            run.stop();
        }
    }
}
