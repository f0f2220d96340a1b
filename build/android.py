#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources (see pom.xml).

1. Lays out target/src-build: src/main/java less the files named in build/left-out.txt.
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars (target/aars-test for test
   scope) and its classes.jar and libs/*.jar into target/classes (target/test-classes).
3. Compiles every AAR's res and src/main/res with Debian's aapt2, links them against API 29's
   framework into target/resources.ap_ and writes R.java for the app's packages and each AAR's.
4. Generates the ViewBinding class of each layout, as Android's build does.
5. Writes com/android/tools/test_config.properties so that Robolectric reads those resources.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_PACKAGE = "com.prisaradio.replicapp.loscuarenta"
R_EXTRA = ["com.nordetor.radio", "com.nordetor.videoplayers"]
BINDING_PACKAGES = [R_PACKAGE + ".databinding", "com.nordetor.radio.databinding"]
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"
TOOLS_NS = "{http://schemas.android.com/tools}"


def left_out():
    names = set()
    with open(os.path.join(ROOT, "build", "left-out.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                names.add(line.split()[0])
    return names


def lay_out_sources():
    out = os.path.join(T, "src-build")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for d, _, files in os.walk(SRC):
        for name in files:
            full = os.path.join(d, name)
            rel = os.path.relpath(full, SRC)
            if rel in skip or not name.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)
    os.makedirs(out, exist_ok=True)


def unpack_aars(folder, classes):
    aars = []
    src = os.path.join(T, folder)
    if not os.path.isdir(src):
        return aars
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(T, "aar", name[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if (not member.startswith("META-INF/") or member.startswith("META-INF/services/")
                                    or member.endswith(".kotlin_module")):
                                z.extract(member, classes)
            open(stamp, "w").close()
        aars.append(dest)
    return aars


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def manifest_package(path):
    return ET.parse(path).getroot().get("package")


def link_resources(aars):
    flat = os.path.join(T, "aapt")
    os.makedirs(flat, exist_ok=True)
    zips, packages = [], []
    for aar in aars:
        res = os.path.join(aar, "res")
        packages.append(manifest_package(os.path.join(aar, "AndroidManifest.xml")))
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        z = os.path.join(flat, os.path.basename(aar) + ".zip")
        if not os.path.exists(z):
            run(["aapt2", "compile", "--dir", res, "-o", z])
        zips.append(z)
    app = os.path.join(flat, "app.zip")
    if os.path.exists(app):
        os.remove(app)
    run(["aapt2", "compile", "--dir", RES, "-o", app])
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in R_EXTRA + packages if p and p != R_PACKAGE]
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "-o",
           os.path.join(T, "resources.ap_"), "--java", gen, "--custom-package", R_PACKAGE,
           "--extra-packages", ":".join(sorted(set(extra))), "--auto-add-overlay"]
    for z in zips + [app]:
        cmd += ["-R", z]
    run(cmd)


# ViewBinding ------------------------------------------------------------------------------------

VIEW_PACKAGE = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                "TextureView": "android.view", "WebView": "android.webkit"}


def view_type(tag):
    if "." in tag:
        return tag
    return VIEW_PACKAGE.get(tag, "android.widget") + "." + tag


def pascal(name):
    return "".join(p[:1].upper() + p[1:] for p in re.split(r"[_\W]+", name) if p)


def camel(name):
    p = pascal(name)
    return p[:1].lower() + p[1:]


def layout_views(path):
    root = ET.parse(path).getroot()
    views = []

    def walk(el, is_root):
        vid = el.get(ANDROID_NS + "id")
        tag = el.tag
        if vid and vid.startswith(("@+id/", "@id/")):
            name = vid.split("/", 1)[1]
            if tag == "include":
                views.append((name, None, el.get("layout").split("/", 1)[1], is_root))
            elif tag not in ("fragment", "requestFocus", "merge"):
                views.append((name, view_type(tag), None, is_root))
        for child in el:
            walk(child, False)

    walk(root, True)
    return root, views


def write_binding(package, layout, root, views):
    cls = pascal(layout) + "Binding"
    merge = root.tag == "merge"
    root_type = "android.view.View" if merge else view_type(root.tag)
    fields, body, args = [], [], []
    params = [f"@NonNull {root_type} rootView"]
    for name, vtype, included, is_root in views:
        field = camel(name)
        ftype = pascal(included) + "Binding" if included else vtype
        fields.append(f"  @NonNull\n  public final {ftype} {field};\n")
        params.append(f"@NonNull {ftype} {field}")
        args.append(field)
        if is_root:
            body.append(f"    {ftype} {field} = ({ftype}) rootView;\n")
            continue
        body.append(f"    id = R.id.{name};\n")
        if included:
            body.append(f"    View {field}View = ViewBindings.findChildViewById(rootView, id);\n"
                        f"    if ({field}View == null) {{\n      break missingId;\n    }}\n"
                        f"    {ftype} {field} = {ftype}.bind({field}View);\n")
        else:
            body.append(f"    {ftype} {field} = ViewBindings.findChildViewById(rootView, id);\n"
                        f"    if ({field} == null) {{\n      break missingId;\n    }}\n")
    ctor_params = ", ".join(params)
    assigns = "".join(f"    this.{a} = {a};\n" for a in args)
    new_args = ", ".join([f"({root_type}) rootView"] + args)
    if any(not r for _, _, _, r in views):
        bind_body = f"""    int id;
    missingId: {{
{''.join(body)}      return new {cls}({new_args});
    }}
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
"""
    else:
        # No child to look up: Android's generator returns straight away.
        bind_body = "".join(body) + f"    return new {cls}({new_args});\n"
    if merge:
        inflate = f"""  @NonNull
  public static {cls} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{
    inflater.inflate(R.layout.{layout}, parent);
    return bind(parent);
  }}
"""
    else:
        inflate = f"""  @NonNull
  public static {cls} inflate(@NonNull LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  @NonNull
  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{layout}, parent, false);
    if (attachToParent) {{
      parent.addView(root);
    }}
    return bind(root);
  }}
"""
    src = f"""// Generated by build/android.py from res/layout/{layout}.xml. Do not edit.
package {package};

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import {R_PACKAGE}.R;

public final class {cls} implements ViewBinding {{
  @NonNull
  private final {root_type} rootView;

{''.join(fields)}
  private {cls}({ctor_params}) {{
    this.rootView = rootView;
{assigns}  }}

  @Override
  @NonNull
  public {root_type} getRoot() {{
    return rootView;
  }}

{inflate}
  @NonNull
  public static {cls} bind(@NonNull View rootView) {{
{bind_body}  }}
}}
"""
    out = os.path.join(T, "generated-sources", "binding", *package.split("."), cls + ".java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write(src)


def generate_bindings():
    shutil.rmtree(os.path.join(T, "generated-sources", "binding"), ignore_errors=True)
    os.makedirs(os.path.join(T, "generated-sources", "binding"))
    layouts = {}
    for d in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        if d == "layout" or d.startswith("layout-"):
            for name in sorted(os.listdir(os.path.join(RES, d))):
                if name.endswith(".xml"):
                    layouts.setdefault(name[:-4], os.path.join(RES, d, name))
    for layout, path in layouts.items():
        root, views = layout_views(path)
        if root.get(TOOLS_NS + "viewBindingIgnore") == "true":
            continue
        for package in BINDING_PACKAGES:
            write_binding(package, layout, root, views)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
                f"android_merged_manifest={MANIFEST}\n"
                f"android_custom_package={R_PACKAGE}\n")


if __name__ == "__main__":
    lay_out_sources()
    aars = unpack_aars("aars", os.path.join(T, "classes"))
    unpack_aars("aars-test", os.path.join(T, "test-classes"))
    link_resources(aars)
    generate_bindings()
    test_config()
