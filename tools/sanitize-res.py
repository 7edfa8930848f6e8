#!/usr/bin/env python3
"""Rewrites an unpacked AAR res/ dir in place so that Debian's aapt (aapt1) accepts it.
AARs are made for aapt2, which is more lenient:
  1. <id name="x"/>                        -> <item type="id" name="x"/>
  2. <attr format=".." name="android:x"/> in a declare-styleable -> <attr name="android:x"/>
     (aapt1: 'Attribute "android:x" has already been defined')
  3. layouts/xml that reference an id before it is declared (@id/x) -> @+id/x
     (aapt1: 'No resource found that matches the given name')"""
import os, re, sys

ID_TAG = re.compile(r'<id(\s+name=)')
ANDROID_ATTR_FMT = [re.compile(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")'),
                    re.compile(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"')]
AT_ID = re.compile(r'"@id/')

for res in sys.argv[1:]:
    for root, _, files in os.walk(res):
        kind = os.path.basename(root).split('-')[0]
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            t = s
            if kind == 'values':
                t = ID_TAG.sub(r'<item type="id"\1', t)
                for rx in ANDROID_ATTR_FMT:
                    t = rx.sub(r'\1\2' if rx.groups == 2 else r'\1', t)
            else:
                t = AT_ID.sub('"@+id/', t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)
