#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars and links the Android resources.

Each AAR's classes (and the jars in its libs/) go into target/classes, so the Kotlin and Java
compilers and the tests see them. Its res/ is copied with the rewrites that Debian's aapt (which
knows API 29) needs, and aapt links src/main/res, those libraries and the assets of src/main and
stubs/ into target/resources.ap_ with the R sources in target/generated-sources/r.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29


def unpack_classes(jar, into):
    with zipfile.ZipFile(jar) as zf:
        for name in zf.namelist():
            if name.endswith("/") or name.upper().startswith("META-INF/MANIFEST"):
                continue
            if name.startswith("META-INF/") and not name.endswith(".kotlin_module") and "services" not in name:
                continue
            path = os.path.join(into, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(zf.read(name))


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", dump))


def rewrite_values(text, known_attrs, local_attrs):
    text = re.sub(r"<id name=", "<item type=\"id\" name=", text)
    text = re.sub(r"<id (.*?)/>", r'<item type="id" \1/>', text)
    text = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', "", text)
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)

    def attr(match):
        tag = match.group(0)
        name = re.search(r'name="android:(\w+)"', tag)
        if not name:
            return tag
        tag = re.sub(r'\s*format="[^"]*"', "", tag)
        if name.group(1) not in known_attrs:
            local_attrs.add(name.group(1))
            tag = tag.replace("android:", "android_")
        return tag

    return re.sub(r"<attr\b[^>]*>", attr, text)


def macros_of(res_dir):
    """The library's macros by name, and its percentage dimens named as the fractions they become."""
    macros = {}
    for path in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', text))
        for name in re.findall(r'<dimen name="(\w+)">[\d.]+%</dimen>', text):
            macros["dimen/" + name] = "@fraction/" + name
    return macros


def copy_res(src, dst, known_attrs):
    local_attrs = set()
    macros = macros_of(src)
    for folder in sorted(os.listdir(src)):
        api = re.search(r"-v(\d+)(?:-|$)", folder)
        if api and int(api.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = re.sub(r"@(macro/|dimen/)(\w+)", lambda m: macros.get(
                m.group(2) if m.group(1) == "macro/" else m.group(1) + m.group(2), m.group(0)), open(path, encoding="utf-8").read())
            if folder.startswith("values"):
                text = rewrite_values(text, known_attrs, local_attrs)
            else:
                text = text.replace("@id/", "@+id/")
            open(out, "w", encoding="utf-8").write(text)
    if local_attrs:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "android_attrs.xml"), "w", encoding="utf-8") as out:
            out.write("<resources>\n")
            for name in sorted(local_attrs):
                out.write(f'    <attr name="android_{name}" format="reference|float|dimension|color|string|integer|boolean"/>\n')
            out.write("</resources>\n")


def main():
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(os.path.join(TARGET, "aar-res"), ignore_errors=True)
    known_attrs = framework_attrs()
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as zf:
            work = os.path.join(TARGET, "aar", name)
            zf.extractall(work)
        for jar in [os.path.join(work, "classes.jar")] + glob.glob(os.path.join(work, "libs", "*.jar")):
            if os.path.exists(jar):
                unpack_classes(jar, classes)
        manifest = open(os.path.join(work, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([\w.]+)"', manifest).group(1)
        res = os.path.join(work, "res")
        if os.path.isdir(res) and os.listdir(res):
            dst = os.path.join(TARGET, "aar-res", name)
            copy_res(res, dst, known_attrs)
            res_dirs.append(dst)
            packages.append(package)

    assets = os.path.join(TARGET, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree("src/main/assets", assets)
    shutil.copytree("stubs/assets", assets, dirs_exist_ok=True)

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", assets, "-I", FRAMEWORK, "--extra-packages", ":".join(sorted(set(packages))),
                "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
