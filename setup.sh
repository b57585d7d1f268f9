#!/bin/bash
# Installs what the build needs and the machine may lack: Debian's aapt (makes R and the
# resource .ap_), the Android framework resources it links against, and sqlite3 (builds the
# bundled database from src/main/sql/data-v7.sql).
set -e
missing=""
command -v aapt >/dev/null || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v sqlite3 >/dev/null || missing="$missing sqlite3"
if [ -n "$missing" ]; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -q
  $sudo apt-get install -y -q $missing
fi
