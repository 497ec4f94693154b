#!/usr/bin/env python3
"""Adds the missing InnerClasses entry for androidx.annotation.RestrictTo$Scope to library class files
that use it in an annotation without declaring it (MvRx 1.5.1 does). kotlinc 2.x (K2) otherwise reads
'RestrictTo$Scope' as a top-level class and crashes while copying the annotation into Kotlin subclasses
("Strange deserialized enum value"). usage: patch-classes.py <classes-dir>"""
import os, struct, subprocess, sys
INNER, OUTER, SIMPLE = 'androidx/annotation/RestrictTo$Scope', 'androidx/annotation/RestrictTo', 'Scope'
ACC = 0x4019  # public static final enum

def patch(data):
    pos = 10; count = struct.unpack_from('>H', data, 8)[0]
    utf8 = {}; classes = {}; i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from('>H', data, pos + 1)[0]
            utf8[data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')] = i; pos += 3 + n
        elif tag == 7:
            classes[struct.unpack_from('>H', data, pos + 1)[0]] = i; pos += 3
        elif tag in (5, 6): pos += 9; i += 1
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18): pos += 5
        elif tag == 15: pos += 4
        elif tag in (8, 16, 19, 20): pos += 3
        else: raise ValueError('tag %d' % tag)
        i += 1
    if 'L%s;' % INNER not in utf8: return None
    cp_end = pos
    new = bytearray(); nxt = count
    def need_utf8(s):
        nonlocal nxt
        if s in utf8: return utf8[s]
        b = s.encode(); new.extend(struct.pack('>BH', 1, len(b)) + b); utf8[s] = nxt; nxt += 1; return nxt - 1
    def need_class(s):
        nonlocal nxt
        u = need_utf8(s)
        if u in classes: return classes[u]
        new.extend(struct.pack('>BH', 7, u)); classes[u] = nxt; nxt += 1; return nxt - 1
    # skip to the class attributes
    p = cp_end + 6
    p += 2 + 2 * struct.unpack_from('>H', data, p)[0]
    for _ in range(2):  # fields, methods
        n = struct.unpack_from('>H', data, p)[0]; p += 2
        for _ in range(n):
            ac = struct.unpack_from('>H', data, p + 6)[0]; p += 8
            for _ in range(ac): p += 6 + struct.unpack_from('>I', data, p + 2)[0]
    attrs_at = p; na = struct.unpack_from('>H', data, p)[0]; p += 2
    inner_attr = None
    for _ in range(na):
        name, ln = struct.unpack_from('>HI', data, p)
        if name == utf8.get('InnerClasses'): inner_attr = (p, ln)
        p += 6 + ln
    ci = need_class(INNER)
    if inner_attr:
        ap, ln = inner_attr; k = struct.unpack_from('>H', data, ap + 6)[0]
        for j in range(k):
            if struct.unpack_from('>H', data, ap + 8 + 8 * j)[0] == ci and ci < count: return None
    entry = struct.pack('>HHHH', ci, need_class(OUTER), need_utf8(SIMPLE), ACC)
    ic_name = need_utf8('InnerClasses')
    out = bytearray(data[:8]) + struct.pack('>H', nxt) + data[10:cp_end] + new
    if inner_attr:
        ap, ln = inner_attr; k = struct.unpack_from('>H', data, ap + 6)[0]
        out += data[cp_end:ap] + struct.pack('>HIH', ic_name, ln + 8, k + 1) + data[ap + 8:ap + 6 + ln] + entry + data[ap + 6 + ln:]
    else:
        out += data[cp_end:attrs_at] + struct.pack('>H', na + 1) + data[attrs_at + 2:] + struct.pack('>HIH', ic_name, 10, 1) + entry
    return bytes(out)

root = sys.argv[1]
files = subprocess.run(['grep', '-rl', '--include=*.class', 'RestrictTo$Scope', root], capture_output=True, text=True).stdout.split()
n = 0
for f in files:
    data = open(f, 'rb').read()
    try:
        out = patch(data)
    except (ValueError, struct.error) as e:
        print('patch-classes: skipped %s (%s)' % (f, e)); continue
    if out:
        open(f, 'wb').write(out); n += 1
print('patch-classes: InnerClasses entry for RestrictTo$Scope added to %d class files' % n)
