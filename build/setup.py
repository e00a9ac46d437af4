"""Unpacks the AARs fetched by build/setup.sh: installs each one's classes as local.aar:<group>.<artifact>
and rewrites a copy of its resources into what Debian's aapt 1 accepts (see ../shared/TOOLCHAIN.md).
With the argument 'ids', only writes .aar/ids/values/ids.xml: every @id/x that is used without '+'."""
import glob, os, re, subprocess, sys, zipfile

AAR = ".aar"
M2 = os.path.expanduser("~/.m2/repository/local/aar")
# Libraries whose classes name the old support library: rewritten to AndroidX, as a Gradle build's Jetifier does
JETIFIED = {"com.onesignal:OneSignal"}


def install(group, artifact, version, sources):
    name = f"{group}.{artifact}"
    folder = os.path.join(M2, name, version)
    os.makedirs(folder, exist_ok=True)
    seen = set()
    target = os.path.join(folder, f"{name}-{version}.jar")
    # Written aside, then moved in place: other checkouts' builds may be reading the installed jar
    with zipfile.ZipFile(f"{target}.{os.getpid()}", "w") as out:
        for source in sources:
            with zipfile.ZipFile(source) as jar:
                for entry in jar.infolist():
                    if entry.filename not in seen:
                        seen.add(entry.filename)
                        out.writestr(entry, jar.read(entry))
    os.replace(f"{target}.{os.getpid()}", target)
    with open(os.path.join(folder, f"{name}-{version}.pom"), "w") as pom:
        pom.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                  f'<groupId>local.aar</groupId><artifactId>{name}</artifactId><version>{version}</version></project>')


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',
                        '<item type="dimen" format="fraction" name="m3_fab_corner_size">30%</item>')
    return text


def unpack(group, artifact, version, path):
    with zipfile.ZipFile(path) as aar:
        names = aar.namelist()
        work = os.path.join(AAR, "unzipped", f"{group}.{artifact}")
        aar.extractall(work)
    jars = [os.path.join(work, "classes.jar")] + sorted(glob.glob(os.path.join(work, "libs", "*.jar")))
    if f"{group}:{artifact}" in JETIFIED:
        jars[0] = os.path.join(work, "classes-androidx.jar")
        subprocess.run(["java", "-cp", os.path.join(AAR, "jetifier", "lib", "*"), "build/Jetify.java",
                        os.path.join(work, "classes.jar"), jars[0]], check=True)
    install(group, artifact, version, [j for j in jars if os.path.exists(j)])
    if not any(n.startswith("res/") and not n.endswith("/") for n in names):
        return
    package = re.search(r'package="([^"]+)"', open(os.path.join(work, "AndroidManifest.xml")).read()).group(1)
    res = os.path.join(AAR, "res", f"{group}.{artifact}")
    os.makedirs(os.path.dirname(res), exist_ok=True)
    os.rename(os.path.join(work, "res"), res)
    with open(os.path.join(AAR, "packages.txt"), "a") as out:
        out.write(f"{package} {res}\n")


def expand_macros():
    macros = {}
    files = glob.glob(os.path.join(AAR, "res", "*", "**", "*.xml"), recursive=True)
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value.strip()
    for f in files:
        text = open(f).read()
        new = rewrite_values(text) if "/values" in f else text
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
        if new != text:
            open(f, "w").write(new)


def write_ids():
    ids = set()
    for f in glob.glob(os.path.join(AAR, "res", "*", "**", "*.xml"), recursive=True) + \
            glob.glob("src/main/res/**/*.xml", recursive=True):
        ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', open(f).read()))
    os.makedirs(os.path.join(AAR, "ids", "values"), exist_ok=True)
    with open(os.path.join(AAR, "ids", "values", "ids.xml"), "w") as out:
        out.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")


if __name__ == "__main__":
    if sys.argv[1:] == ["ids"]:
        write_ids()
        sys.exit(0)
    for line in open("build/libs.txt"):
        group, artifact, version, kind = line.strip().split(":")
        path = os.path.join(AAR, "files", *group.split("."), artifact, version, f"{artifact}-{version}.{kind}")
        if kind == "aar":
            unpack(group, artifact, version, path)
        else:
            install(group, artifact, version, [path])
    expand_macros()
