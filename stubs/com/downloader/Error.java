// Part of a small stand-in for the PRDownloader library, which no registry here serves.
// A download that failed: an HTTP error status or an I/O failure.
package com.downloader;

public class Error {
}
