#!/bin/sh
# Installs the Debian packages the build calls: aapt makes R and the resource apk against
# android-framework-res; unzip unpacks the AARs.
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null && exit 0
apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
