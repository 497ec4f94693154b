#!/usr/bin/env python3
"""Does for ARouter 1.5.2 (built on the support library) what Jetifier does in the app's real build:
rewrites the support-library class names in its class files' constant pools to their androidx
names (ActivityCompat, ActivityOptionsCompat, Fragment, annotations), so its activity and fragment
navigation runs against androidx. usage: jetify.py <classes-dir> [out-dir]"""
import os, re, struct, sys
NAMES = {'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
         'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
         'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment'}
NAME = re.compile(r'android/support/(?:v4/app/(?:ActivityCompat|ActivityOptionsCompat|Fragment)(?![\w])|annotation/)')

def rename(m):
    return NAMES.get(m.group(0), 'androidx/annotation/')

def jetify(data):
    count = struct.unpack_from('>H', data, 8)[0]
    out = bytearray(data[:10]); pos = 10; i = 1; changed = False
    while i < count:
        tag = data[pos]
        if tag == 1:  # Utf8: class names and descriptors
            n = struct.unpack_from('>H', data, pos + 1)[0]
            s = data[pos + 3:pos + 3 + n].decode('utf-8', 'surrogatepass')
            t = NAME.sub(rename, s); changed |= t != s
            e = t.encode('utf-8', 'surrogatepass'); out += struct.pack('>BH', 1, len(e)) + e; pos += 3 + n
        else:
            size = 9 if tag in (5, 6) else 5 if tag in (3, 4, 9, 10, 11, 12, 17, 18) else 4 if tag == 15 else 3
            out += data[pos:pos + size]; pos += size
            i += 1 if tag in (5, 6) else 0
        i += 1
    return bytes(out + data[pos:]) if changed else None

src = sys.argv[1]; dst = sys.argv[2] if len(sys.argv) > 2 else src; n = 0
for d, _, fs in os.walk(os.path.join(src, 'com/alibaba/android/arouter')):
    for f in fs:
        if f.endswith('.class'):
            p = os.path.join(d, f); o = jetify(open(p, 'rb').read())
            if o:
                q = os.path.join(dst, os.path.relpath(p, src)); os.makedirs(os.path.dirname(q), exist_ok=True)
                open(q, 'wb').write(o); n += 1
print('jetify: %d ARouter class files now name androidx instead of the support library' % n)
