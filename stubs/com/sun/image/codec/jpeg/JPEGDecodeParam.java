// Stand-in for the Sun JPEG codec interface (not served by any registry): only lets javac resolve an overload of metadata-extractor's JpegMetadataReader; never used at run time.
package com.sun.image.codec.jpeg;

public interface JPEGDecodeParam {
}
