// The encrypted data files (and the key they need) are not part of this build: this class
// decodes nothing, and decrypt() refuses.
package com.mimetra.encrypt;

/** Decrypter of the encrypted SQL data lines; not available in this build. */
public class StringEncrypter {
	static final String TAG = "StringEncrypter";

	public StringEncrypter(String passcode) {
		// The passcode is not kept.
	}

	/**
	 * Throws on every call, for any line, so a caller must not reach this on a path that needs
	 * decoded text.
	 */
	public String decrypt(String line) {
		throw new UnsupportedOperationException("encrypted data is not supported in this build");
	}
}
