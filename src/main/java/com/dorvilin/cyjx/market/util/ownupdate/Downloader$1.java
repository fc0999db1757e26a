package com.dorvilin.cyjx.market.util.ownupdate;

final class Downloader$1 extends Thread {

  final NewVersion version;

  Downloader$1(NewVersion version) {
    this.version = version;
  }

  @Override
  public final void run() {
    Downloader.downloadOwnApk(version);
  }
}
