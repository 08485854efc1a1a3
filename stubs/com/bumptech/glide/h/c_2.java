package com.bumptech.glide.h;

import com.bumptech.glide.signature.StringSignature;

/**
 * Stand-in for the obfuscated Glide signature: Glide 3.7.0 {@code StringSignature}, a cache key
 * made of a string.
 */
public class c_2 extends StringSignature {

    public c_2(String signature) {
        super(signature);
    }
}
