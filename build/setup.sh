#!/usr/bin/env bash
# Installs what the build needs on a fresh machine: Debian's aapt, framework-res and ffmpeg, and the
# classes and resources of the AARs listed in build/libs.txt (Maven puts no AAR on a class path).
# Classes go to the local Maven repository as local.aar:<group>.<artifact>:<version>; resources,
# rewritten for Debian's aapt 1, go to .aar/res; OneSignal's classes are first rewritten to AndroidX by
# Jetifier. Run from the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v aapt >/dev/null || ! command -v ffmpeg >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res ffmpeg >/dev/null
fi

[ -f .aar/done ] && [ .aar/done -nt build/libs.txt ] && [ .aar/done -nt build/setup.py ] && \
  [ .aar/done -nt build/Jetify.java ] && exit 0
rm -rf .aar && mkdir -p .aar/fetch .aar/jetifier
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
# Jetifier (with its dependencies), which setup.py runs on the libraries that name the old support library
cat > .aar/jetifier/pom.xml <<'POM'
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>jetifier</artifactId><version>1</version><dependencies><dependency>
<groupId>com.android.tools.build.jetifier</groupId><artifactId>jetifier-processor</artifactId><version>1.0.0-beta10</version>
</dependency></dependencies></project>
POM
mvn -q -B -f .aar/jetifier/pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/.aar/jetifier/lib"
python3 build/setup.py
touch .aar/done
