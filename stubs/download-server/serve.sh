#!/bin/sh
# Stand-in for the app's download server (http://downloads.example/aves/), which can't be had here.
# This folder is laid out as the server's paths: aves/sonidos/ holds sonidos_free.zip (the calls of
# a few birds, <name>.mp3) and esp_free.zip and eng_free.zip (their cards, <name>.html).
# It serves them on this machine with python3's http.server: point opciones' url2 at
# http://127.0.0.1:${1:-8000}/aves/ to download from it.
cd "$(dirname "$0")" && exec python3 -m http.server --bind 127.0.0.1 "${1:-8000}"
