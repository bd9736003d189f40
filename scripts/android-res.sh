#!/usr/bin/env bash
# Run by Maven in generate-sources: bash scripts/android-res.sh ${project.build.directory}
# Reads the AAR lists written by dependency:build-classpath (target/aar/main.txt, test.txt),
# unzips every AAR, puts its classes.jar (and libs/*.jar) into target/classes (test AARs:
# target/test-classes), then runs aapt over app + library res: R.java for the app, for
# com.thl.commonframe and for every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
T=$1; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-res] installing aapt android-framework-res unzip (apt-get)"
    export DEBIAN_FRONTEND=noninteractive
    { apt-get install -y -q aapt android-framework-res unzip || { apt-get update -q && apt-get install -y -q aapt android-framework-res unzip; }; } >/dev/null
  else
    echo "ERROR: need aapt, unzip and $FW: run as root 'apt-get install aapt android-framework-res unzip'" >&2; exit 1
  fi
fi
S=(); P=(com.thl.commonframe)
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  rm -rf "$T/aar/$kind"; mkdir -p "$out" "$T/aar/$kind"; i=0
  IFS=: read -ra L < "$T/aar/$kind.txt" || true
  for a in "${L[@]}"; do
    i=$((i+1)); d=$T/aar/$kind/$i-$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && S+=(-S "$d/res")
    P+=($(sed -n 's/.* package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  done
done
R=$T/generated-sources/r; rm -rf "$R.new"; mkdir -p "$R.new"; A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res ${S[0]+"${S[@]}"} \
  ${A[0]+"${A[@]}"} -I $FW -J "$R.new" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${P[*]}")"
# keep R.java (and its timestamp) when nothing changed, so javac can skip recompiling
if diff -rq "$R.new" "$R" >/dev/null 2>&1; then rm -rf "$R.new"; else rm -rf "$R"; mv "$R.new" "$R"; fi
