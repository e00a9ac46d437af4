#!/usr/bin/env bash
# Installs what the build needs on a fresh machine: Debian's aapt, framework-res and ffmpeg, and the
# classes and resources of the AARs listed in build/libs.txt (Maven puts no AAR on a class path).
# Classes go to the local Maven repository as local.aar:<group>.<artifact>:<version>; resources,
# rewritten for Debian's aapt 1, go to .aar/res. Run from the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v aapt >/dev/null || ! command -v ffmpeg >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res ffmpeg >/dev/null
fi

[ -f .aar/done ] && [ .aar/done -nt build/libs.txt ] && [ .aar/done -nt build/setup.py ] && exit 0
rm -rf .aar && mkdir -p .aar/fetch
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>local</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v t; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
    echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
  done < build/libs.txt
  echo '</dependencies></project>'
} > .aar/fetch/pom.xml
mvn -q -B -f .aar/fetch/pom.xml dependency:copy-dependencies -Dmdep.useRepositoryLayout=true \
  -DoutputDirectory="$PWD/.aar/files"
python3 build/setup.py
touch .aar/done
