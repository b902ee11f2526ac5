/*
 * Codec kinds named by ServiceOption. GZIP, BLOWFISH and DEFLATE count as compressing.
 */
package app.ui;

public enum CodecType
{
  ITF, GZIP, BLOWFISH, DEFLATE, HMAC

}
