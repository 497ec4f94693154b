#!/usr/bin/env python3
"""Writes src/main/res and build/extra-packages.txt from what the code names.

The app came without res/: every R.<type>.<name> the Java/Kotlin sources use is made here, in its
plainest working form (issue 3): strings whose value is their own name, ids, colours, dimens,
bools, arrays, styles, attrs, layouts with just the views that their binding or inflating class
looks up, menus with the item ids the code tests, placeholder PNGs. values/public.xml keeps the
numbers that the R$ pieces give. Names that an AAR already defines are left to the AAR.
Run from the project root, after the build has unpacked the AARs into target/aars/main:
    python3 build/genres.py
"""
import collections
import os
import re
import struct
import sys
import zlib

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
JAVA = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
AARS = os.path.join(BASE, 'target/aars/main')
MAIN_PKG = 'cn.nordalix.combineapp'
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
RTYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
          'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string',
          'style', 'styleable', 'transition', 'xml'}


# ---------------------------------------------------------------------------------------------
# Sources
# ---------------------------------------------------------------------------------------------

def strip(text, kt):
    """Returns (nc, code): comments blanked; and comments plus string contents blanked (Kotlin
    ${...} templates kept as code). Offsets and newlines stay."""
    nc, code = list(text), list(text)
    i, n = 0, len(text)
    stack = []  # open string kinds; 't' = template code inside a string

    def blank(a, b, both=True):
        for k in range(a, b):
            if text[k] != '\n':
                code[k] = ' '
                if both:
                    nc[k] = ' '
    depth = []
    while i < n:
        c = text[i]
        top = stack[-1] if stack else None
        if top in (None, 't'):
            if c == '/' and text.startswith('//', i):
                j = text.find('\n', i)
                j = n if j < 0 else j
                blank(i, j)
                i = j
                continue
            if c == '/' and text.startswith('/*', i):
                j = text.find('*/', i + 2)
                j = n if j < 0 else j + 2
                blank(i, j)
                i = j
                continue
            if c == '"':
                if text.startswith('"""', i):
                    stack.append('"""')
                    i += 3
                else:
                    stack.append('"')
                    i += 1
                continue
            if c == "'":
                j = i + 1
                while j < n and text[j] != "'" and text[j] != '\n':
                    j += 2 if text[j] == '\\' else 1
                blank(i + 1, min(j, n), False)
                i = j + 1
                continue
            if top == 't':
                if c == '{':
                    depth[-1] += 1
                elif c == '}':
                    depth[-1] -= 1
                    if depth[-1] == 0:
                        depth.pop()
                        stack.pop()
            i += 1
            continue
        # inside a string
        if c == '\\' and top == '"':
            blank(i, min(i + 2, n), False)
            i += 2
            continue
        if kt and c == '$' and text.startswith('${', i):
            stack.append('t')
            depth.append(1)
            i += 2
            continue
        if top == '"""' and text.startswith('"""', i):
            stack.pop()
            i += 3
            continue
        if top == '"' and (c == '"' or c == '\n'):
            stack.pop()
            i += 1
            continue
        blank(i, i + 1, False)
        i += 1
    return ''.join(nc), ''.join(code)


class Src:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, JAVA)
        self.kt = path.endswith('.kt')
        with open(path, encoding='utf-8', errors='replace') as f:
            self.raw = f.read()
        self.nc, self.code = strip(self.raw, self.kt)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        self.ralias = {}   # name used in code -> R package ('android' for android.R)
        self.rtype = {}    # R$id / dimen (nested import) -> (package, type)
        for m in re.finditer(r'^\s*import\s+([\w.$]+)(?:\s+as\s+(\w+))?', self.code, re.M):
            fq, alias = m.group(1), m.group(2)
            last = fq.rsplit('.', 1)[-1]
            m2 = re.match(r'(.*)\.R\$(\w+)$', fq)
            m3 = re.match(r'(.*)\.R\.(\w+)$', fq)
            if fq.endswith('.R'):
                self.ralias[alias or 'R'] = fq[:-2]
            elif m2:
                self.rtype['R$' + m2.group(2)] = (m2.group(1), m2.group(2))
            elif m3 and m3.group(2) in RTYPES:
                self.rtype[alias or m3.group(2)] = (m3.group(1), m3.group(2))
            else:
                self.imports[alias or last] = fq
        if 'R' not in self.ralias:
            self.ralias['R'] = self.pkg
        self._blocks = None

    # block structure: (start, end, header) for every {...}
    def blocks(self):
        if self._blocks is None:
            res, st, code = [], [], self.code
            for m in re.finditer(r'[{}]', code):
                if m.group() == '{':
                    st.append(m.start())
                elif st:
                    s = st.pop()
                    h0 = max(code.rfind(';', 0, s), code.rfind('{', 0, s), code.rfind('}', 0, s))
                    res.append((s, m.start(), code[h0 + 1:s].strip()))
            res.sort()
            self._blocks = res
        return self._blocks

    def enclosing(self, pos, kind):
        """Innermost block around pos that is a function ('fun') or class ('class')."""
        best = None
        for s, e, h in self.blocks():
            if s > pos:
                break
            if e > pos and block_kind(h) == kind:
                best = (s, e, h)
        return best


FUNC_KW = re.compile(r'^(if|for|while|switch|catch|synchronized|else|try|do|when|return|new)\b')


def block_kind(h):
    h1 = re.sub(r'@\w+(\([^)]*\))?\s*', '', h).strip()
    if re.search(r'\b(class|interface|object|enum)\b\s*[\w:]', h1) or re.search(r'\bnew\s+[\w.<>]+\s*\(.*\)\s*$', h1, re.S):
        return 'class'
    if re.search(r'\bfun\b', h1) or h1 in ('init', 'static', 'constructor') or re.match(r'(?:(?:\w+\s+)*)constructor\s*\(', h1):
        return 'fun'
    if FUNC_KW.match(h1.split('\n')[-1].strip()) or '=' in h1.split('(')[0] or '->' in h1:
        return None
    if re.search(r'^(?:[\w<>\[\],.?]+\s+)+\w+\s*\(.*\)\s*(throws\s+[\w.,\s]+)?$', h1, re.S):
        return 'fun'
    return None


def load_sources():
    srcs = []
    for root, _, files in os.walk(JAVA):
        for f in files:
            if not f.endswith(('.java', '.kt')) or f.startswith('R$'):
                continue
            if f == 'R.java':
                continue
            srcs.append(Src(os.path.join(root, f)))
    srcs.sort(key=lambda s: s.rel)
    return srcs


# ---------------------------------------------------------------------------------------------
# R references
# ---------------------------------------------------------------------------------------------

def rrefs(s):
    """Yields (pos, package, type, name) for every R field that s uses; package 'android' for
    android.R."""
    code = s.code
    for m in re.finditer(r'(?<![\w.$])((?:[a-z_]\w*\.)+)R\.(\w+)\.(\w+)', code):
        yield m.start(), m.group(1)[:-1], m.group(2), m.group(3)
    for m in re.finditer(r'(?<![\w.$])(\w+)\.(\w+)\.(\w+)', code):
        if m.group(1) in s.ralias:
            yield m.start(), s.ralias[m.group(1)], m.group(2), m.group(3)
    for m in re.finditer(r'(?<![\w.$])(R\$\w+|[a-z]+)\.(\w+)', code):
        if m.group(1) in s.rtype:
            p, t = s.rtype[m.group(1)]
            yield m.start(), p, t, m.group(2)


def fieldname(n):
    return re.sub(r'[.:-]', '_', n)


def aar_resources():
    """(type, field name) -> resource name for every resource an unpacked AAR defines."""
    have = {}
    for d in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        res = os.path.join(AARS, d, 'res')
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            t = sub.split('-')[0]
            p = os.path.join(res, sub)
            if t != 'values':
                for f in os.listdir(p):
                    have[(t, fieldname(f.split('.')[0]))] = f.split('.')[0]
                continue
            for f in os.listdir(p):
                if not f.endswith('.xml'):
                    continue
                x = open(os.path.join(p, f), encoding='utf-8', errors='replace').read()
                x = re.sub(r'<!--.*?-->', '', x, flags=re.S)
                for m in re.finditer(r'<([\w-]+)\b([^>]*?)\bname="([^"]+)"([^>]*)>', x):
                    tag, name, attrs = m.group(1), m.group(3), m.group(2) + m.group(4)
                    if tag in ('public', 'java-symbol', 'add-resource', 'macro', 'enum', 'flag'):
                        continue
                    if tag == 'item':
                        mt = re.search(r'\btype="(\w+)"', attrs)
                        if not mt:
                            continue
                        tag = mt.group(1)
                    tag = {'string-array': 'array', 'integer-array': 'array',
                           'declare-styleable': 'styleable'}.get(tag, tag)
                    if name.startswith('android:'):
                        continue
                    have[(tag, fieldname(name))] = name
    return have


def piece_numbers():
    """(type, name) -> id from the R$ pieces and hand-written R.java files, taking the majority
    type byte where pieces disagree."""
    votes = collections.defaultdict(collections.Counter)
    for root, _, files in os.walk(JAVA):
        for f in files:
            m = re.match(r'R(?:\$(\w+)(?:\.\d+)?)?\.java$', f)
            if not m:
                continue
            text = strip(open(os.path.join(root, f), encoding='utf-8').read(), False)[1]
            heads = [(0, m.group(1))] if m.group(1) else \
                [(h.start(), h.group(1)) for h in re.finditer(r'\bclass\s+(\w+)', text)]
            for a in re.finditer(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text):
                t = [k for p, k in heads if p < a.start()][-1:]
                if t and t[0] in RTYPES and t[0] != 'R':
                    v = int(a.group(2), 0)
                    if 0x7f000000 <= v <= 0x7fffffff:
                        votes[(t[0], a.group(1))][v] += 1
    bytes_ = collections.defaultdict(collections.Counter)
    for k, c in votes.items():
        for v, n in c.items():
            bytes_[k[0]][(v >> 16) & 0xff] += n
    out = {}
    for k, c in votes.items():
        tb = bytes_[k[0]].most_common(1)[0][0]
        v = max(c, key=lambda v: (((v >> 16) & 0xff) == tb, c[v]))
        out[k] = 0x7f000000 | (tb << 16) | (v & 0xffff)
    return out
